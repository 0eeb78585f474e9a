/*
 * Keeps any Serializable value as Base64 text of its Java-serialized bytes, under the enum key's
 * name, and reads it back by reversing those steps. Callers cast the returned Any? themselves.
 * save is only another name for set.
 */
package app.ui

import android.content.Context
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import pl.edu.velvaro.mobilny.MusosApplication

/**
 * Serializable values kept across runs, each under its key, in the app's shared preferences.
 */
object PreferencesStore {
    enum class PreferenceKey {
        API_VERSION, FIREBASE_USER, DASHBOARD_SEEN_GRADES
    }

    /**
     * Fetched from the application object on each access, so the application must exist before the
     * first get or set.
     */
    private val preferences
        get() = MusosApplication.app.getSharedPreferences("preferences_store", Context.MODE_PRIVATE)

    /**
     * Gives null when nothing was stored under the key.
     */
    operator fun get(key: PreferenceKey): Any? =
        preferences.getString(key.name, null)?.let {
            // NO_WRAP matches the flag in set, so the stored text has no line breaks to strip.
            ObjectInputStream(ByteArrayInputStream(Base64.decode(it, Base64.NO_WRAP))).use { input -> input.readObject() }
        }

    operator fun set(key: PreferenceKey, value: Any) {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        // apply() writes to disk in the background, while a following get already sees the new
        // value.
        preferences.edit().putString(key.name, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply()
    }

    fun save(key: PreferenceKey, value: Any) = set(key, value)
}
