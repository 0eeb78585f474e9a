/*
 * Wraps the server's meetings, registrations, terms, courses and user-search methods. Each public
 * function calls UsosApi.getJson with a service path and string parameters, using POST for
 * changes, and turns the JSON answer into entities. The private converters at the end do the
 * parsing and nest into one another: a participant holds a full meeting date, the date holds its
 * meeting, and the meeting holds its lecturer as a user. Any required key missing deep in that
 * chain therefore stops the whole list. Optional request parameters are added through optional(),
 * so null values are left out of the request.
 */
package pl.edu.velvaro.mobilny.usosapi

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async as launchAsync
import org.json.JSONArray
import org.json.JSONObject
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.entities.meetings.Action
import pl.edu.velvaro.mobilny.entities.meetings.ListType
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState
import pl.edu.velvaro.mobilny.entities.meetings.PublicNote
import pl.edu.velvaro.mobilny.entities.meetings.Status
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.entities.progs.ProgrammeStatus
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRoundStatus
import pl.edu.velvaro.mobilny.entities.users.User

/** Starts a call at once; its result is awaited later. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun <T> async(block: suspend () -> T): Deferred<T> = GlobalScope.launchAsync { block() }

/** The meetings the signed-in employee holds. */
suspend fun getEmployeeMeetings(): List<Meeting> =
    UsosApi.getJson("services/meetings/lecturer_meetings").getJSONArray("items").map { it.toMeeting() }

/** The terms of these ids, by id. */
suspend fun getTerms(ids: List<String>): Map<String, Term> {
    // Ids are joined with "|", so ["a", "b"] is sent as "a|b" and an empty list is sent as an
    // empty term_ids.
    val json = UsosApi.getJson("services/terms/terms", mapOf("term_ids" to ids.joinToString("|")))
    // The map is keyed by the keys of the response object, not by the ids passed in, so an id the
    // server does not return has no entry.
    return json.keys().asSequence().associateWith { json.getJSONObject(it).toTerm() }
}

/** The dates of a meeting. */
suspend fun getMeetingDates(meetingId: String): List<MeetingDate> =
    UsosApi.getJson("services/meetings/meeting_dates", mapOf("meeting_id" to meetingId))
        .getJSONArray("items").map { it.toMeetingDate() }

/**
 * Participants of one meeting date; each one carries its full date and meeting parsed again
 * through toParticipant.
 */
suspend fun getMeetingParticipants(meetingDateId: String): List<MeetingParticipant> =
    UsosApi.getJson("services/meetings/participants", mapOf("meeting_date_id" to meetingDateId))
        .getJSONArray("items").map { it.toParticipant() }

/**
 * Same call as getMeetingSubstantiations; only the kind sent to the server differs.
 */
suspend fun getRejectionSubstantiations(facultyId: String?): List<Substantiation> =
    substantiations("rejection", facultyId)

suspend fun getMeetingSubstantiations(facultyId: String?): List<Substantiation> =
    substantiations("meeting", facultyId)

/**
 * A null facultyId is sent as an empty fac_id rather than left out as optional() would do; every
 * item gets ApiField.EMPTY as its third field.
 */
private suspend fun substantiations(kind: String, facultyId: String?) =
    UsosApi.getJson("services/meetings/substantiations", mapOf("kind" to kind, "fac_id" to facultyId.orEmpty()))
        .getJSONArray("items").mapObjects(MeetingsSubstantiationsValueLogger) { Substantiation(ApiField(it.getString("id")), ApiField(it.langDict("name")), ApiField.EMPTY) }

/**
 * The response body is not read; only the call itself matters.
 */
suspend fun acceptMeetingParticipant(participantId: String) {
    UsosApi.getJson("services/meetings/accept_participant", mapOf("participant_id" to participantId), RequestType.POST)
}

/**
 * substantiationId is left out when null, while comment is always sent, even when empty.
 */
suspend fun rejectMeetingParticipant(participantId: String, substantiationId: String?, comment: String) {
    // The optional map's keys never clash with the fixed ones, so the plus only adds entries and
    // overwrites nothing.
    UsosApi.getJson("services/meetings/reject_participant",
        mapOf("participant_id" to participantId, "comment" to comment) + optional("substantiation_id", substantiationId),
        RequestType.POST)
}

/**
 * status is sent as given and is not checked against the Status enum used when reading
 * participants.
 */
suspend fun signUpSpecificUserForMeeting(userId: String, meetingDateId: String, status: String,
                                         substantiationId: String?, comment: String?) {
    UsosApi.getJson("services/meetings/sign_up_user",
        mapOf("user_id" to userId, "meeting_date_id" to meetingDateId, "status" to status) +
            optional("substantiation_id", substantiationId) + optional("comment", comment),
        RequestType.POST)
}

/**
 * Signs up a person without a server account; email and contactData are always sent, while the
 * substantiation and comment are left out when null.
 */
suspend fun meetingSignUpForMeetingNonUsosPerson(meetingDateId: String, firstName: String, lastName: String,
                                                 status: String, email: String, contactData: String,
                                                 substantiationId: String?, comment: String?) {
    UsosApi.getJson("services/meetings/sign_up_external",
        mapOf("meeting_date_id" to meetingDateId, "first_name" to firstName, "last_name" to lastName,
            "status" to status, "email" to email, "contact_data" to contactData) +
            optional("substantiation_id", substantiationId) + optional("comment", comment),
        RequestType.POST)
}

/** One page of the users whose names match the query, and whether more follow. */
suspend fun searchUsers(query: String, start: Int, num: Int): Pair<List<User>, Boolean> {
    // start and num go as decimal strings; to get the next page the caller raises start, but only
    // while the Boolean returned is true.
    val json = UsosApi.getJson("services/users/search",
        mapOf("query" to query, "start" to start.toString(), "num" to num.toString()))
    // optBoolean gives false when next_page is missing, so a missing key reads as "no more pages".
    return json.getJSONArray("items").map { it.toUser() } to json.optBoolean("next_page")
}

/** The public and private notes of a lecturer about a student, in a faculty and term. */
suspend fun getMeetingNotes(facultyId: String, termId: String, studentId: String): List<MeetingNote> =
    UsosApi.getJson("services/meetings/notes", mapOf("fac_id" to facultyId, "term_id" to termId, "student_id" to studentId))
        .getJSONArray("items").map { note ->
            val text = note.optString("text")
            // Only type "public" puts the text into the first slot; any other type, including an
            // unknown one, puts it into the second, private slot. A missing text becomes ""
            // through optString.
            if (note.getString("type") == "public") MeetingNote(note.getString("id"), text, null)
            else MeetingNote(note.getString("id"), null, text)
        }

/**
 * noteType is sent as is; getMeetingNotes treats only "public" as a public note.
 */
suspend fun meetingsPutNote(facultyId: String, termId: String, studentId: String, noteType: String, text: String) {
    UsosApi.getJson("services/meetings/put_note",
        mapOf("fac_id" to facultyId, "term_id" to termId, "student_id" to studentId, "type" to noteType, "text" to text),
        RequestType.POST)
}

suspend fun meetingsDeleteNote(noteId: String, noteType: String) {
    // Both the note id and its type are sent, so the type must match the note being deleted.
    UsosApi.getJson("services/meetings/delete_note", mapOf("note_id" to noteId, "type" to noteType), RequestType.POST)
}

/** The courses of the signed-in student that have meetings. */
suspend fun getCoursesWithMeetings(): List<CourseUnit> =
    UsosApi.getJson("services/meetings/courses").getJSONArray("items").map {
        // optString gives "" rather than null for a missing id or term_id, unlike the string()
        // helper used in getCoursesCart.
        CourseUnit(it.optString("id"), it.optString("course_id"), it.langDict("course_name"), it.optString("term_id"))
    }

/** A course by its id. */
suspend fun getCourse(courseId: String): Course =
    UsosApi.getJson("services/courses/course", mapOf("course_id" to courseId)).let { Course(it.getString("id"), it.langDict("name")) }

/** One meeting. */
suspend fun getMeeting(meetingId: String): Meeting =
    UsosApi.getJson("services/meetings/meeting", mapOf("meeting_id" to meetingId)).toMeeting()

/** The meetings of a course. */
suspend fun getCourseMeetings(courseId: String): List<Meeting> =
    UsosApi.getJson("services/meetings/course_meetings", mapOf("course_id" to courseId))
        .getJSONArray("items").map { it.toMeeting() }

/** The signed-in student's course registrations, each with its rounds. */
suspend fun getCourseRegistrations(): List<Pair<RegistrationForCourses, List<RegistrationRound>>> =
    UsosApi.getJson("services/registrations/user_registrations").getJSONArray("items").map { r ->
        RegistrationForCourses(r.getString("id"), RegistrationForCourses.Status(r.langDict("status")), r.langDict("description")) to
            r.getJSONArray("rounds").map {
                // The status is uppercased to match an enum constant name, e.g. "active" becomes
                // ACTIVE, and an unknown value makes valueOf throw. limit is null only when the
                // key is absent.
                RegistrationRound(it.getString("id"), it.langDict("name"), RegistrationRoundStatus.valueOf(it.getString("status").uppercase()),
                    it.getString("start_date"), it.getString("end_date"), if (it.has("limit")) it.getInt("limit") else null)
            }
    }

/** The courses the signed-in student has registered for. */
suspend fun getCoursesCart(): List<CourseUnit> =
    UsosApi.getJson("services/registrations/courses_cart").getJSONArray("items").map {
        // id and term_id go through string(), so they are null for a missing key or a JSON null;
        // course_id is required.
        CourseUnit(it.string("id"), it.getString("course_id"), it.langDict("course_name"), it.string("term_id"))
    }

/** The courses offered in a registration round, each marked when the signed-in student is registered for it. */
suspend fun getRoundCourses(roundId: String): List<CourseRegistrationDetails> =
    UsosApi.getJson("services/registrations/round_courses", mapOf("round_id" to roundId)).getJSONArray("items").map {
        // Both flags become false when their keys are missing.
        CourseRegistrationDetails(Course(it.getString("course_id"), it.langDict("course_name")), it.string("term_id"),
            it.optBoolean("is_pin_required"), it.optBoolean("is_registered"))
    }

/** The signed-in student's programmes with their stages. */
suspend fun getStudentProgrammes(): List<StudentProgramme> =
    UsosApi.getJson("services/progs/student").getJSONArray("items").map { p ->
        StudentProgramme(p.getString("id"), p.optJSONObject("programme")?.let {
            // The name slots of Programme stay null here. A stage's order is 0 when missing, and
            // stages is null, not empty, when the array is absent.
            StudentProgramme.Programme(it.string("id"), null, null, it.langDict("description"))
        }, null, null, p.optJSONArray("stages")?.map { StudentProgramme.Stage(it.string("id"), it.langDict("name"), it.optInt("order")) })
    }

/** Another person's study programmes (name, status, admission date), from their profile. */
suspend fun getUserStudentProgrammes(userId: String): List<StudentProgramme> =
    UsosApi.getJson("services/users/user", mapOf("user_id" to userId, "fields" to "student_programmes"))
        .optJSONArray("student_programmes")?.map { p ->
            StudentProgramme(p.getString("id"), p.optJSONObject("programme")?.let { StudentProgramme.Programme(it.string("id"), it.langDict("description"), null) },
                p.string("status")?.let { ProgrammeStatus.valueOf(it.uppercase()) }, p.string("admission_date"))
        }.orEmpty()

/**
 * isPinRequired is sent as "true" or "false"; programmeId and stageId are left out when null.
 */
suspend fun registrationCoursesRegister(roundId: String, courseId: String, termId: String, isPinRequired: Boolean,
                                        programmeId: String?, stageId: String?) {
    UsosApi.getJson("services/registrations/register_course",
        mapOf("round_id" to roundId, "course_id" to courseId, "term_id" to termId, "is_pin_required" to isPinRequired.toString())
            + optional("programme_id", programmeId) + optional("stage_id", stageId), RequestType.POST)
}

suspend fun registrationCoursesUnregister(courseId: String, termId: String) {
    // A course is unregistered by course and term only; no round id is sent.
    UsosApi.getJson("services/registrations/unregister_course", mapOf("course_id" to courseId, "term_id" to termId), RequestType.POST)
}

/** The meeting dates of a person (host or participant) in the given number of days from start (yyyy-MM-dd). */
suspend fun getUserMeetingDates(userId: String, start: String, days: Int): List<MeetingDate> =
    UsosApi.getJson("services/meetings/user_meeting_dates", mapOf("user_id" to userId, "start" to start, "days" to days.toString()))
        .getJSONArray("items").map { it.toMeetingDate() }

/** The signed-in user's sign-ups for meeting dates. */
suspend fun getMeetingsCart(): List<MeetingParticipant> =
    UsosApi.getJson("services/meetings/cart").getJSONArray("items").mapObjects(MeetingsCartValueLogger) { it.toParticipant() }

/**
 * The note goes to the server as the "comment" parameter.
 */
suspend fun meetingSignUp(meetingDateId: String, substantiationId: String?, note: String) {
    UsosApi.getJson("services/meetings/sign_up",
        mapOf("meeting_date_id" to meetingDateId, "comment" to note) + optional("substantiation_id", substantiationId),
        RequestType.POST)
}

suspend fun meetingSignOff(meetingDateId: String) {
    // Signs the user off by the meeting date id alone.
    UsosApi.getJson("services/meetings/sign_off", mapOf("meeting_date_id" to meetingDateId), RequestType.POST)
}

/**
 * Gives an empty map for a null value, so "+" adds nothing: optional("comment", null) is {} and
 * optional("comment", "x") is {comment=x}.
 */
private fun optional(key: String, value: String?) = if (value == null) emptyMap() else mapOf(key to value)

/**
 * getJSONObject throws when an element is not an object, so every element of the array must be an
 * object.
 */
private fun <T> JSONArray.map(transform: (JSONObject) -> T): List<T> = (0 until length()).map { transform(getJSONObject(it)) }

/**
 * Never returns null: a missing object gives LangDict(null, null), while a present object without
 * "pl" or "en" gives "" for that language through optString, not null.
 */
private fun JSONObject.langDict(key: String): LangDict =
    optJSONObject(key).let { LangDict(it?.optString("pl"), it?.optString("en")) }

/**
 * Null only when the key is missing or holds JSON null; an empty string stays "".
 */
private fun JSONObject.string(key: String): String? = if (isNull(key)) null else optString(key)

/**
 * order_key is read only when present, otherwise it is null.
 */
private fun JSONObject.toTerm() = Term(getString("id"), string("start_date"), langDict("name"),
    if (has("order_key")) getLong("order_key") else null, string("finish_date"))

/**
 * Missing statuses become 0 through optInt; photo URLs are read for the two sizes "400x500" and
 * "50x50" and are null when photo_urls is absent.
 */
private fun JSONObject.toUser() = User(getString("id"), string("first_name"), string("last_name"), string("sex"),
    optInt("student_status"), optInt("staff_status"), string("student_number"), null,
    optJSONObject("photo_urls")?.let { User.PhotoUrls(it.string("400x500"), it.string("50x50")) })

/**
 * The state is uppercased to a MeetingState constant and an unknown state throws. faculty and
 * lecturer are required objects, and groups is empty when absent.
 */
private fun JSONObject.toMeeting() = Meeting(
    getString("id"), langDict("name"), MeetingState.valueOf(getString("state").uppercase()),
    string("soonest_datetime"), optJSONObject("term")?.toTerm(),
    getJSONObject("faculty").let { Unit(it.getString("id"), it.langDict("name")) },
    optBoolean("open"),
    optJSONArray("groups")?.map {
        // group_number is required and must be an int; course fields may be missing.
        Group(it.string("course_id"), it.langDict("course_name"), it.langDict("class_type"), it.getInt("group_number"))
    }.orEmpty(),
    optBoolean("can_i_attend"), getJSONObject("lecturer").toUser()
)

/**
 * A meeting date with its whole meeting, which is required. The building id appears twice: once as
 * the room's building id and once inside the Building.
 */
private fun JSONObject.toMeetingDate() = MeetingDate(
    getString("id"), getJSONObject("meeting").toMeeting(), getString("start_time"), getString("end_time"),
    optJSONObject("room")?.let { room ->
        Room(room.string("id"), room.string("number"), room.optJSONObject("building")?.string("id"), null, room.optJSONObject("building")?.let { b ->
            Building(b.langDict("name"), b.string("id"), b.optJSONObject("location")?.let {
                // Coordinates are read as doubles and narrowed to Float.
                Building.Location(it.getDouble("lat").toFloat(), it.getDouble("long").toFloat())
            })
        })
    },
    getInt("accepted_count"), getInt("seats_limit"), getInt("waiting_count"), getInt("reserve_seats_limit"),
    getString("registration_start_time"), getString("registration_end_time"), langDict("comment"),
    string("user_status")?.let { Status.valueOf(it.uppercase()) }, optBoolean("can_i_sign_up"), optBoolean("can_i_sign_out")
)

/**
 * Null when the key is missing.
 */
private fun JSONObject.substantiation(key: String) = optJSONObject(key)?.let {
    Substantiation(ApiField(it.getString("id")), ApiField(it.langDict("name")), ApiField.EMPTY)
}

/**
 * Null when the array is missing; each action name is uppercased to an Action constant, and an
 * unknown name throws.
 */
private fun JSONObject.actions(key: String) = optJSONArray(key)?.let { a ->
    (0 until a.length()).map { Action.valueOf(a.getString(it).uppercase()) }
}

/**
 * The lecturer actions fall back to an empty list, but the user actions stay null when absent.
 * user is null for an external person, whose names are in the external_* fields. number_in_queue
 * is null when missing or JSON null.
 */
private fun JSONObject.toParticipant() = MeetingParticipant(
    getString("id"), getJSONObject("meeting_date").toMeetingDate(), optJSONObject("user")?.toUser(), string("email"),
    optBoolean("is_external"), string("external_first_name"), string("external_last_name"),
    ListType.valueOf(getString("list_type").uppercase()), Status.valueOf(getString("status").uppercase()),
    actions("lecturer_actions").orEmpty(), actions("user_actions"),
    substantiation("substantiation"), string("comment"),
    substantiation("rejection_substantiation"), string("rejection_comment"),
    if (isNull("number_in_queue")) null else optInt("number_in_queue"),
    optJSONArray("public_notes")?.map { PublicNote(it.string("text")) }
)
