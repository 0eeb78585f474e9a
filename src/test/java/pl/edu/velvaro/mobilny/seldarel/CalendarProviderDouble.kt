/*
 * Backs the CalendarContract URIs in tests with an in-memory SQLite database. The first segment of
 * each URI's path picks the table, so "calendars" and "events" map onto tables of the same names
 * holding just the columns the tests use. Queries and inserts go straight to SQLite, while delete,
 * update and getType change nothing.
 */
package pl.edu.velvaro.mobilny.seldarel

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

/**
 * The device calendar for tests (Robolectric has none): calendars and events in an in-memory
 * database, one table per path ("calendars", "events").
 */
class CalendarProviderDouble : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, lost with the provider.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT, calendar_access_level INTEGER)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT)")
        return true
    }

    /**
     * Projection, selection and order pass through unchanged; grouping and having are not used.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
        db.query(uri.pathSegments[0], projection, selection, args, null, null, order)

    /**
     * The new row id is appended to the request URI; a failed insert gives -1.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert(uri.pathSegments[0], null, values))

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
