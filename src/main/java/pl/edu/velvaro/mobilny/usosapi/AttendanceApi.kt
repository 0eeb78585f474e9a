package pl.edu.velvaro.mobilny.usosapi

import org.json.JSONArray
import org.json.JSONObject
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import pl.edu.velvaro.mobilny.entities.csgroups.NewCustomGroup
import pl.edu.velvaro.mobilny.entities.units.UnitDetails
import courses.CourseDetails
import groupstate.UserGroupFormState
import pl.edu.velvaro.mobilny.umail.usergroups.UserGroup
import users.UserModel
import models.ClassGroupDetails

// Attendance lists, class groups' course units, custom mail groups, mail and search.

private fun JSONObject.langDict(name: String): LangDict? =
    optJSONObject(name)?.let { LangDict(it.optString("pl").ifEmpty { null }, it.optString("en").ifEmpty { null }) }

private fun JSONObject.text(name: String): String? = if (isNull(name)) null else optString(name).ifEmpty { null }

private fun <T> JSONArray?.mapObjects(parse: (JSONObject) -> T): List<T> = mapObjects(ApiCallWarnLogger, parse)

/** The array's objects, parsed; values of another type are logged and left out. */
internal fun <T> JSONArray?.mapObjects(log: (Any) -> Unit, parse: (JSONObject) -> T): List<T> =
    if (this == null) emptyList() else (0 until length()).mapNotNull { i ->
        get(i).let { if (it is JSONObject) parse(it) else { log(it); null } }
    }

private fun attendanceList(json: JSONObject) = AttendanceList(
    id = json.getString("id"),
    date = json.getString("date"),
    mode = AttendanceListMode.valueOf(json.getString("mode").uppercase()),
    groupNumber = json.getString("group_number"),
    courseUnit = courseUnit(json.getJSONObject("course_unit"))
)

private fun courseUnit(json: JSONObject) = CourseUnit(
    id = json.text("id"),
    courseId = json.text("course_id"),
    courseName = json.langDict("course_name"),
    termId = json.text("term_id"),
    classtypeId = json.text("classtype_id")
)

/** A person as the attendance and mail methods send it: id, names, sex ("M" / "K") and e-mail (where given). */
internal fun userModel(json: JSONObject) = UserModel(
    json.getString("id"),
    isStudent = json.optInt("student_status") != 0,
    isEmployee = json.optInt("staff_status") != 0,
    firstName = json.text("first_name"),
    lastName = json.text("last_name"),
    gender = when (json.text("sex")) {
        "M" -> UserModel.Details.Gender.MALE
        "K" -> UserModel.Details.Gender.FEMALE
        else -> null
    }
).apply { email = json.text("email") }

/** The attendance lists the signed-in user keeps. */
suspend fun userAttendanceLists(): List<AttendanceList> =
    UsosApi.getJson("services/attendance/user_lists").optJSONArray("lists").mapObjects(UserAttendanceListsValueLogger, ::attendanceList)

/** The attendance lists of one class group. */
suspend fun searchAttendanceLists(courseUnitId: String, groupNumber: String): List<AttendanceList> =
    UsosApi.getJson("services/attendance/search_lists",
        mapOf("course_unit_id" to courseUnitId, "group_number" to groupNumber))
        .optJSONArray("lists").mapObjects(SearchAttendanceListsValueLogger, ::attendanceList)

/** One list's students by the mode they are marked with; students not marked yet under null. */
suspend fun getAttendanceList(listId: String): Map<AttendanceMode?, List<UserModel>> {
    val students = UsosApi.getJson("services/attendance/list", mapOf("list_id" to listId)).optJSONArray("students")
    return students.mapObjects { it.text("mode")?.let { mode -> AttendanceMode.valueOf(mode.uppercase()) } to userModel(it) }
        .groupBy({ it.first }, { it.second })
}

/** Creates the group's lists from its timetable, one per class meeting. */
suspend fun createAttendanceListFromTimetable(courseUnitId: String, groupNumber: String, mode: AttendanceListMode) =
    UsosApi.getJson("services/attendance/create_from_timetable",
        mapOf("course_unit_id" to courseUnitId, "group_number" to groupNumber, "mode" to mode.name.lowercase()),
        RequestType.POST)

suspend fun deleteAttendanceList(listId: String) =
    UsosApi.getJson("services/attendance/delete_list", mapOf("list_id" to listId), RequestType.POST)

suspend fun changeAttendanceListMode(listId: String, mode: AttendanceListMode) =
    UsosApi.getJson("services/attendance/change_list_mode",
        mapOf("list_id" to listId, "mode" to mode.name.lowercase()), RequestType.POST)

/** Marks one student on one list. */
suspend fun updateAttendance(listId: String, userId: String, mode: AttendanceMode) =
    UsosApi.getJson("services/attendance/update",
        mapOf("list_id" to listId, "user_id" to userId, "mode" to mode.name.lowercase()), RequestType.POST)

/** The course units of the given ids (null for an unknown id), with the given fields and their id, term and class type. */
suspend fun getCourseUnit(ids: List<String>, fields: List<String>): Map<String, CourseUnit?> {
    val json = UsosApi.getJson("services/courses/course_units",
        mapOf("unit_ids" to ids.joinToString("|"), "fields" to (fields + "id" + "term_id" + "classtype_id").joinToString("|")))
    return ids.associateWith { id -> json.optJSONObject(id)?.let(::courseUnit) }
}

/** A class type's name (lecture, classes, ...). */
class Classtype(val name: LangDict)

/** Every class type by id. */
suspend fun getClasstypes(): Map<String, Classtype> {
    val json = UsosApi.getJson("services/courses/classtypes_index")
    return json.keys().asSequence().associateWith { Classtype(json.getJSONObject(it).langDict("name") ?: LangDict(null, null)) }
}

suspend fun getClasstypesIndex(): Map<String, Classtype> = getClasstypes()

/** The signed-in user's custom mail groups. */
suspend fun getCustomUserGroups(): List<CustomGroup> =
    UsosApi.getJson("services/csgroups/user").optJSONArray("groups")
        .mapObjects { CustomGroup(it.getString("id"), it.getString("name")) }

suspend fun removeUserGroup(id: String) =
    UsosApi.getJson("services/csgroups/delete", mapOf("group_id" to id), RequestType.POST)

/** Creates a custom group of the given groups, users and e-mail addresses. */
suspend fun createCustomGroup(name: String, groupIds: List<String>, customGroupIds: List<String>,
                              userIds: List<String>, emails: List<String>): NewCustomGroup =
    NewCustomGroup(UsosApi.getJson("services/csgroups/create", mapOf("name" to name,
        "group_ids" to groupIds.joinToString("|"), "custom_group_ids" to customGroupIds.joinToString("|"),
        "user_ids" to userIds.joinToString("|"), "emails" to emails.joinToString("|")),
        RequestType.POST).getString("custom_group_id"))

suspend fun updateCustomGroup(groupId: String, name: String, userIds: List<String>, roles: List<String>,
                              tagIds: List<String>, tags: List<String>) =
    UsosApi.getJson("services/csgroups/update", mapOf("group_id" to groupId, "name" to name,
        "user_ids" to userIds.joinToString("|"), "roles" to roles.joinToString("|"),
        "tag_ids" to tagIds.joinToString("|"), "tags" to tags.joinToString("|")), RequestType.POST)

/** Sends a message; recipients and groups are "|"-joined ids. */
suspend fun sendMail(title: String, message: String, recipients: String, groups: String, replyToId: String,
                     sendSms: Boolean) =
    UsosApi.getJson("services/mailclient/send", mapOf("subject" to title, "content" to message,
        "recipients" to recipients, "groups" to groups, "reply_to" to replyToId, "sms" to sendSms.toString()),
        RequestType.POST)

suspend fun removeUserMessages(messageIds: List<String>) =
    UsosApi.getJson("services/mailclient/delete", mapOf("message_ids" to messageIds.joinToString("|")),
        RequestType.POST)

/** One page of search results; [nextPage] tells whether more follow. */
class SearchPage<T>(val items: List<T>, val nextPage: Boolean)

private fun <T> searchPage(json: JSONObject, parse: (JSONObject) -> T) =
    SearchPage(json.optJSONArray("items").mapObjects(parse), json.optBoolean("next_page"))

private fun unitDetails(json: JSONObject) =
    UnitDetails(json.text("id"), json.langDict("name"), json.text("postal_address"), json.text("logo_url"))

/** People whose names match [query]; [among] is "students", "employees" or "all". */
suspend fun searchUsers(query: String, among: String, start: Int, num: Int): SearchPage<UserModel> =
    searchPage(UsosApi.getJson("services/users/search2",
        mapOf("query" to query, "among" to among, "start" to "$start", "num" to "$num"))) { userModel(it.getJSONObject("user")) }

suspend fun searchCourses(query: String, start: Int, num: Int): SearchPage<CourseDetails> =
    searchPage(UsosApi.getJson("services/courses/search",
        mapOf("name" to query, "start" to "$start", "num" to "$num"))) { json ->
        CourseDetails(json.text("course_id"), json.langDict("name"),
            json.optJSONArray("terms").mapObjects { CourseDetails.Term(it.getString("id")) })
    }

suspend fun searchUnits(query: String, start: Int, num: Int): SearchPage<UnitDetails> =
    searchPage(UsosApi.getJson("services/fac/search",
        mapOf("query" to query, "start" to "$start", "num" to "$num")), ::unitDetails)

/** One unit by id. */
suspend fun getUnit(id: String): UnitDetails = unitDetails(UsosApi.getJson("services/fac/faculty", mapOf("fac_id" to id)))

/** What the custom group form starts from: the edited group's recipients and the group trees to choose from. */
class MailGroups(
    val name: String?, val users: Map<String, UserModel>, val emails: Set<String>, val courseGroups: Set<String>,
    val examGroups: Set<String>, val customGroups: Set<String>, val courseGroupTree: List<UserGroup>,
    val examGroupTree: List<UserGroup>, val terms: Map<String, UserGroupFormState.Term>
)

private fun userGroup(json: JSONObject): UserGroup = UserGroup(json.getString("id"), json.getString("key"),
    json.langDict("name"), json.optJSONArray("children").mapObjects(::userGroup))

private fun JSONArray?.strings(): Set<String> = if (this == null) emptySet() else (0 until length()).map { getString(it) }.toSet()

/** The course and exam group trees of the signed-in user and, when [groupId] is given, that group's recipients. */
suspend fun getMailGroups(groupId: String?): MailGroups {
    val trees = UsosApi.getJson("services/mailclient/recipient_groups")
    val group = groupId?.let { UsosApi.getJson("services/csgroups/group", mapOf("group_id" to it)) } ?: JSONObject()
    val terms = trees.optJSONObject("terms") ?: JSONObject()
    return MailGroups(group.text("name"), group.optJSONArray("users").mapObjects(::userModel).associateBy { it.id },
        group.optJSONArray("emails").strings(), group.optJSONArray("group_ids").strings().filterNot { it.startsWith("exam") }.toSet(),
        group.optJSONArray("group_ids").strings().filter { it.startsWith("exam") }.toSet(),
        group.optJSONArray("custom_group_ids").strings(),
        trees.optJSONArray("course_groups").mapObjects(::userGroup), trees.optJSONArray("exam_groups").mapObjects(::userGroup),
        terms.keys().asSequence().associateWith { UserGroupFormState.Term(terms.getJSONObject(it).langDict("name")) })
}

private fun groupRoom(json: JSONObject) =
    ClassGroupDetails.Room(json.text("number"), json.langDict("building_name"), json.langDict("faculty_name"), json.text("building_id"))

/** A class group with its course, lecturers, participants, meetings and the caller's absences. */
suspend fun getGroup(courseUnitId: String, groupNumber: String): ClassGroupDetails =
    UsosApi.getJson("services/groups/group", mapOf("course_unit_id" to courseUnitId, "group_number" to groupNumber)).let {
        ClassGroupDetails(courseUnitId, groupNumber, it.optString("course_id"), it.langDict("course_name"), it.text("term_id"),
            it.langDict("term_name"), it.langDict("class_type"), it.optJSONArray("lecturers").mapObjects(::userModel),
            it.optJSONArray("participants").mapObjects(::userModel), it.optBoolean("has_attendance"), it.optInt("absence_count"),
            it.optJSONArray("meetings").mapObjects { m ->
                ClassGroupDetails.Meeting(m.text("start_time"), m.text("end_time"), m.optJSONObject("room")?.let(::groupRoom))
            })
    }
