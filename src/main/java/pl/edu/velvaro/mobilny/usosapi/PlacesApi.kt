/*
 * Fetches buildings, faculties, rooms, timetables, calendar entries, news, course editions and
 * user profiles, and maps the JSON onto app models. The private readers here turn missing keys,
 * JSON nulls and empty strings into null and missing arrays into empty lists; some model fields
 * still use optString, which gives "". Timetable calls turn a Calendar range into a start date
 * plus an inclusive day count through days(). getUserProfile first reads the profile, then makes
 * three more requests, one after another, before it returns.
 */
package pl.edu.velvaro.mobilny.usosapi

import android.graphics.Color
import app.timetable.entries.TimetableBlock
import campus.BuildingDetails
import faculties.FacultyInfo
import java.util.Calendar
import model.CourseActivity
import model.CourseDetails
import models.ArticleModel
import kotlinx.coroutines.async
import org.json.JSONArray
import org.json.JSONObject
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.events2.EventData
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.phones.PhoneNumber
import pl.edu.velvaro.mobilny.entities.tt.ActivityType
import pl.edu.velvaro.mobilny.entities.crstests.CourseTest
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.users.EmailAccess
import pl.edu.velvaro.mobilny.entities.users.User
import users.UserModel
import utils.DateUtils

/**
 * Buildings with their faculties, phones and locations; ids limits them to those buildings.
 */
suspend fun getBuildings(ids: List<String>? = null): List<BuildingDetails> {
    // With no ids the building_ids parameter is left out, so the answer is not limited to given
    // buildings; the ids are joined with "|".
    val params = if (ids == null) emptyMap() else mapOf("building_ids" to ids.joinToString("|"))
    // A missing buildings array throws through getJSONArray; the nested arrays inside each
    // building may be missing.
    return UsosApi.getJson("services/geo/building_index", params).getJSONArray("buildings").mapObjects { building(it) }
}

/** The locations of the buildings with these ids. */
suspend fun getBuildingsLocations(ids: List<String>): List<BuildingDetails> = getBuildings(ids)

/** One building with its rooms. */
suspend fun getBuilding(buildingId: String): BuildingDetails =
    building(UsosApi.getJson("services/geo/building2", mapOf("building_id" to buildingId)))

/**
 * Each faculty is parsed by faculty(), the same reader used for the faculties inside a building.
 */
suspend fun getFaculties(): List<FacultyInfo> =
    UsosApi.getJson("services/fac/faculty_index").getJSONArray("faculties").mapObjects { faculty(it) }

/**
 * The room's attributes become an empty list when absent.
 */
suspend fun getRoom(roomId: String): Room = room(UsosApi.getJson("services/geo/room", mapOf("room_id" to roomId)))

/** The activities held in the room on the days from..to. */
suspend fun getRoomTimetable(roomId: String, from: Calendar, to: Calendar): List<TimetableBlock> =
    UsosApi.getJson("services/tt/room", mapOf("room_id" to roomId, "start" to DateUtils.formatDate(from.time),
        "days" to days(from, to).toString())).getJSONArray("activities").mapObjects { activity(it) }

/**
 * Whole days between the two instants, rounded, plus one so both ends count. From Monday 00:00 to
 * Sunday 00:00 gives 6 + 1 = 7; a daylight saving shift of one hour gives 143/24 ≈ 5.96, which
 * rounds back to 6. The same instant for both gives 1.
 */
private fun days(from: Calendar, to: Calendar) = Math.round((to.timeInMillis - from.timeInMillis) / 86_400_000.0).toInt() + 1

/**
 * A null array gives an empty list, so optJSONArray results can be passed straight in.
 */
private fun <T> JSONArray?.mapObjects(item: (JSONObject) -> T): List<T> =
    if (this == null) emptyList() else (0 until length()).map { item(getJSONObject(it)) }

/**
 * Null when the object is missing; each language is null when missing or empty.
 */
private fun JSONObject.langDict(key: String): LangDict? =
    optJSONObject(key)?.let { LangDict(it.optString("pl").ifEmpty { null }, it.optString("en").ifEmpty { null }) }

/**
 * Null for a missing key, a JSON null or an empty string.
 */
private fun JSONObject.string(key: String): String? = if (isNull(key)) null else optString(key).ifEmpty { null }

/**
 * url uses optString and so is "" when missing, while logo_url is null.
 */
private fun faculty(json: JSONObject) =
    FacultyInfo(json.getString("id"), json.langDict("name"), json.optString("url"), json.string("logo_url"))

/**
 * count is null when missing or JSON null.
 */
private fun room(json: JSONObject) = Room(json.string("id"), json.string("number"), json.string("building_id"),
    json.optJSONArray("attributes").mapObjects { Room.Attribute(it.langDict("description"), if (it.isNull("count")) null else it.optInt("count")) })

/**
 * erp_id and postal_address are "" when missing. marker_color goes through Color.parseColor, which
 * throws on a string it cannot parse; a missing or empty color falls back to red.
 */
private fun building(json: JSONObject) = BuildingDetails(
    json.getString("id"),
    json.optString("erp_id"),
    json.langDict("name"),
    json.langDict("campus_name"),
    json.optString("postal_address"),
    json.optJSONArray("phone_numbers").mapObjects { PhoneNumber(it.string("number"), it.langDict("comment")) },
    json.optJSONArray("faculties").mapObjects { faculty(it) },
    json.optJSONObject("location")?.let { BuildingDetails.Location(it.getDouble("lat"), it.getDouble("long")) },
    json.string("marker_color")?.let { Color.parseColor(it) } ?: Color.RED,
    json.optJSONArray("rooms").mapObjects { room(it) }
)

/**
 * When location exists but lacks lat or long, optDouble gives NaN, which becomes Float.NaN; when
 * location is missing, both are null. group_number is null when missing or JSON null.
 */
private fun activity(json: JSONObject) = TimetableBlock(
    ActivityType.of(json.string("type")),
    json.string("start_time"),
    json.string("end_time"),
    json.string("course_id"),
    json.string("course_code"),
    json.langDict("course_name"),
    json.string("classtype_id"),
    json.langDict("classtype_name"),
    if (json.isNull("group_number")) null else json.optInt("group_number"),
    json.langDict("name"),
    json.string("room_id"),
    json.string("room_number"),
    json.string("building_id"),
    json.langDict("building_name"),
    json.string("address"),
    json.optJSONObject("location")?.optDouble("lat")?.toFloat(),
    json.optJSONObject("location")?.optDouble("long")?.toFloat(),
    json.optJSONArray("lecturers").mapObjects {
        // Lecturer name parts are each null when missing or empty.
        TimetableBlock.Lecturer(it.string("title"), it.string("first_name"), it.string("last_name"), it.string("suffix"))
    }
)

/**
 * Calendar entries on the days start..end: the faculty's (with the university's), or the signed-in
 * user's registrations when facultyId is null.
 */
suspend fun getCalendarEntries(facultyId: String?, start: Calendar, end: Calendar): List<CalendarEntry> {
    // Both ends are sent as formatted dates, unlike the timetable calls, which send a start date
    // and a day count.
    val days = mapOf("start_date" to DateUtils.formatDate(start.time), "end_date" to DateUtils.formatDate(end.time))
    // A null facultyId selects the user's registrations; otherwise the search gets faculty_id
    // added to the two dates.
    val json = if (facultyId == null) UsosApi.getJson("services/calendar/user_registrations", days)
        else UsosApi.getJson("services/calendar/search", days + ("faculty_id" to facultyId))
    // A missing event becomes an empty object, so EventData is always built, with null fields, and
    // is never null.
    return json.getJSONArray("entries").mapObjects { entry ->
        val event = entry.optJSONObject("event") ?: JSONObject()
        CalendarEntry(entry.getString("id"), entry.langDict("name"), entry.string("start_date"), entry.string("end_date"),
            entry.string("type"), EventData(event.langDict("title"), event.langDict("content"), event.string("start"),
                event.string("end"), event.optJSONObject("location")?.let {
                    // The coordinates are null when missing or JSON null.
                    EventData.Location(it.string("city"), it.string("address"),
                        if (it.isNull("geo_lat")) null else it.optDouble("geo_lat"),
                        if (it.isNull("geo_long")) null else it.optDouble("geo_long"))
                }))
    }
}

/** The news, newest first. */
suspend fun getArticles(): List<ArticleModel> =
    UsosApi.getJson("services/news/search").getJSONArray("items").mapObjects { item ->
        ArticleModel(item.getString("id"), item.langDict("title"), item.langDict("headline"), item.langDict("content"),
            item.langDict("faculty"), item.optBoolean("hide_faculty"), item.optBoolean("is_wordpress"),
            item.optString("publication_date"), item.optString("image_url"), item.optJSONObject("event")?.let {
                // As with the calendar, latitude and longitude are null when missing or JSON null.
                ArticleModel.Event(it.string("start_date"), it.string("end_date"), it.string("address"), it.string("town"),
                    if (it.isNull("latitude")) null else it.optDouble("latitude"),
                    if (it.isNull("longitude")) null else it.optDouble("longitude"))
            })
    }

/** The course in the term, without its timetable. */
suspend fun getCourse(courseId: String, termId: String): CourseDetails {
    // One call for the course edition; the last argument of CourseDetails, the timetable, is left
    // empty and fetched by getCourseTimetable.
    val json = UsosApi.getJson("services/courses/course_edition", mapOf("course_id" to courseId, "term_id" to termId))
    // Reads an array of people under the given key. Each User gets fixed statuses 0 and 2 and no
    // student number, whatever the response holds.
    val people = { key: String ->
        json.optJSONArray(key).mapObjects {
            UserModel.fromUser(User(it.getString("id"), it.string("first_name"), it.string("last_name"), it.string("sex"), 0, 2, null))
        }
    }
    // faculty is read twice, for its id and for its name, and both are null when it is missing.
    return CourseDetails(json.string("id"), json.langDict("name"), json.string("homepage_url"),
        json.optJSONObject("faculty")?.string("id"), json.optJSONObject("faculty")?.langDict("name"),
        json.langDict("description"), json.langDict("fallback_description"), json.langDict("bibliography"),
        json.langDict("assessment_criteria"), json.langDict("learning_outcomes"), json.langDict("practical_placement"),
        people("coordinators"), people("lecturers"),
        json.optJSONArray("attributes").mapObjects { attribute ->
            CourseDetails.Attribute(attribute.langDict("name"), attribute.optJSONArray("values").let { values ->
                if (values == null) null else (0 until values.length()).map {
                    // Attribute values are pairs of pl/en strings read through string(), so empty
                    // ones become null; values is null when the array is absent.
                    values.getJSONObject(it).let { v -> LangDict(v.string("pl"), v.string("en")) }
                }
            })
        },
        json.string("start_date"), emptyList())
}

/** The course's activities in the week of date ("yyyy-MM-dd"). */
suspend fun getCourseTimetable(courseId: String, termId: String, date: String): List<CourseActivity> =
    UsosApi.getJson("services/tt/course_edition", mapOf("course_id" to courseId, "term_id" to termId, "start" to date))
        .getJSONArray("activities").mapObjects {
            // group_number is read as a string here, not an int.
            CourseActivity(it.langDict("classtype_name"), it.string("group_number"), it.string("unit_id"), it.string("start_time"),
                it.string("end_time"), it.string("building_id"), CourseActivity.Room(it.langDict("building_name"), it.string("room_number"), null))
        }

/** The signed-in user's activities on the days from..to. */
suspend fun getUserTimetable(from: Calendar, to: Calendar): List<TimetableBlock> =
    UsosApi.getJson("services/tt/user", mapOf("start" to DateUtils.formatDate(from.time), "days" to days(from, to).toString()))
        .getJSONArray("activities").mapObjects { activity(it) }

/** The person's activities on the days from..to. */
suspend fun getStaffTimetable(userId: String, from: Calendar, to: Calendar): List<TimetableBlock> =
    UsosApi.getJson("services/tt/staff", mapOf("user_id" to userId, "start" to DateUtils.formatDate(from.time),
        "days" to days(from, to).toString())).getJSONArray("activities").mapObjects { activity(it) }

/** The person's profile with the timetable from..to and the number of meeting dates in it. */
suspend fun getUserProfile(userId: String, from: Calendar, to: Calendar): UserModel {
    // All profile fields are asked for in one request, as a "|"-joined list.
    val json = UsosApi.getJson("services/users/user", mapOf("user_id" to userId, "fields" to "id|first_name|last_name|sex|" +
        "student_status|staff_status|titles|photo_urls|email|email_access|email_url|homepage_url|office_hours|phone_numbers|" +
        "room|employment_positions|course_editions_conducted|exam_reports|course_tests"))
    // The student number and the two slots after it are left null; email_access is uppercased to
    // an EmailAccess constant, and an unknown value throws.
    val user = User(json.getString("id"), json.string("first_name"), json.string("last_name"), json.string("sex"),
        json.optInt("student_status"), json.optInt("staff_status"), null, null, null,
        json.string("email_access")?.let { EmailAccess.valueOf(it.uppercase()) }, json.string("email_url"))
    // Shared by the exam reports and the course tests to read the course and term.
    val edition = { it: JSONObject ->
        ExamReport.CourseEdition(ExamReport.Course(it.string("course_id"), it.langDict("course_name")), ExamReport.Term(it.string("term_id")))
    }
    // The model from fromUser is then filled with the fields that fromUser does not take from the
    // User.
    return UserModel.fromUser(user).apply {
        this.user = user
        studentStatus = user.studentStatus
        // Only the "before" part of the titles is kept.
        title = json.optJSONObject("titles")?.string("before")?.let { UserModel.Title(it) }
        // A Photo is always set, holding null when photo_urls or its "50x50" entry is missing.
        photo = UserModel.Photo(json.optJSONObject("photo_urls")?.string("50x50"))
        email = json.string("email")
        website = json.string("homepage_url")
        officeHours = json.langDict("office_hours")
        // Phone numbers are kept as plain strings here, unlike the PhoneNumber objects built for
        // buildings.
        phoneNumbers = json.optJSONArray("phone_numbers")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
        // The room is parsed by room() and then given a Building, whose name falls back to an
        // empty LangDict when missing.
        room = json.optJSONObject("room")?.let { r ->
            room(r).copy(building = r.optJSONObject("building")?.let { b ->
                Building(b.langDict("name") ?: LangDict(null, null), b.string("id"), b.optJSONObject("location")?.let {
                    // Coordinates are narrowed to Float, as in MeetingsApi.
                    Building.Location(it.getDouble("lat").toFloat(), it.getDouble("long").toFloat())
                }, b.string("postal_address"))
            })
        }
        // A missing position or faculty object leaves the matching fields null.
        employmentPositions = json.optJSONArray("employment_positions").mapObjects {
            UserModel.EmploymentPosition(it.optJSONObject("position")?.langDict("name"), it.optJSONObject("faculty")?.langDict("name"),
                it.optJSONObject("faculty")?.string("logo_url"), it.optJSONObject("faculty")?.string("id"))
        }
        coordinatedCourses = json.optJSONArray("course_editions_conducted").mapObjects {
            UserModel.CoordinatedCourse(it.string("course_id"), it.string("term_id"), it.langDict("course_name"))
        }
        examReports = json.optJSONArray("exam_reports").mapObjects { ExamReport(it.string("id"), edition(it), it.langDict("description")) }
        // class_groups is null, not empty, when the array is absent.
        courseTests = json.optJSONArray("course_tests").mapObjects {
            CourseTest(it.string("id"), edition(it), it.optBoolean("limited_to_groups"),
                it.optJSONArray("class_groups")?.let { a -> (0 until a.length()).map { i -> CourseTest.ClassGroup(a.getInt(i)) } })
        }
        // These three requests run in turn inside apply, so the profile is returned only after all
        // of them finish.
        studentProgrammes = getUserStudentProgrammes(userId)
        timetable = getStaffTimetable(userId, from, to)
        // Only the number of meeting dates is kept, for the same start date and day count as the
        // timetable.
        meetingsCount = getUserMeetingDates(userId, DateUtils.formatDate(from.time), days(from, to)).size
    }
}

/** Runs the block in the scope, to be awaited. */
fun <T> async(scope: kotlinx.coroutines.CoroutineScope, block: suspend () -> T): kotlinx.coroutines.Deferred<T> =
    scope.async { block() }
