/*
 * Represents a person built from an API User by Factory.fromUser. It adds profile and timetable
 * fields that person screens fill in after construction. The signed-in person is held in the
 * companion's signedIn and read through current, or through create, which falls back to an empty
 * model. The name helpers derive display text from firstName and lastName, and compareTo orders
 * people by last name and then by first name.
 */
package users

import app.timetable.entries.TimetableBlock
import app.ui.TimestampedModel
import java.util.Calendar
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.crstests.CourseTest
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * A person as screens and features depend on who it is; the signed-in one is [Factory.current].
 */
class UserModel(
    val id: String = "",
    val isStudent: Boolean = false,
    val isEmployee: Boolean = false,
    val firstName: String? = null,
    val lastName: String? = null,
    val gender: Details.Gender? = null,
    val type: Type? = null,
    val identity: String? = null,
    override var lastUpdateTimestampMs: Long = 0,
    var studentProgrammes: List<StudentProgramme> = emptyList()
) : TimestampedModel, Comparable<UserModel> {
    /** By last name, then first name. */
    override fun compareTo(other: UserModel): Int =
        compareValuesBy(this, other, { it.lastName }, { it.firstName })

    /**
     * Joins whichever names exist with one space; with both names null the result is "".
     */
    val fullName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")

    /**
     * Returns the same text as fullName.
     */
    fun displayName(): String = fullName

    /** The avatar's initials, as an outside participant's: first then last name, '?' for a missing one. */
    val avatarInitials: String
        get() = "${firstName?.firstOrNull() ?: '?'}${lastName?.firstOrNull() ?: '?'}"

    /**
     * The fullName property, returned as a CharSequence.
     */
    fun fullName(): CharSequence = fullName

    /**
     * Takes the first letter of each name that is non-null and non-empty. "Ann" with a null last
     * name gives "A", and no usable letters give null. This differs from avatarInitials, which
     * puts '?' in place of a missing letter.
     */
    fun initials(): String? = listOfNotNull(firstName, lastName).mapNotNull { it.firstOrNull() }.joinToString("").ifEmpty { null }

    // The profile (services/users/user) and timetable of the person page
    var user = User(id, firstName, lastName, null, 0, 0, identity)
    /**
     * The fields below start empty, zero or null. Loading the profile or the timetable assigns
     * them later.
     */
    var studentStatus = 0
    var title: Title? = null
    var photo: Photo? = null
    var email: String? = null
    var website: String? = null
    var officeHours: LangDict? = null
    var phoneNumbers: List<String> = emptyList()
    var room: Room? = null
    var employmentPositions: List<EmploymentPosition> = emptyList()
    var coordinatedCourses: List<CoordinatedCourse> = emptyList()
    /**
     * Starts as null, which keeps it apart from an empty list.
     */
    var examReports: List<ExamReport>? = null
    var courseTests: List<CourseTest>? = null
    var meetingsCount = 0
    var timetable: List<TimetableBlock> = emptyList()
    /**
     * The week picked on the person page, with that week's blocks held next to it. Both stay null
     * until a week is chosen.
     */
    var selectedWeek: Calendar? = null
    var selectedWeekTimetable: List<TimetableBlock>? = null

    /**
     * Wraps the title text; text returns it unchanged, including null.
     */
    class Title(private val name: String?) {
        fun text(): String? = name
    }

    class Photo(val url: String?)

    class EmploymentPosition(val name: LangDict?, val unitName: LangDict?, val unitLogoUrl: String?, val unitId: String?)

    class CoordinatedCourse(val courseId: String?, val termId: String?, val courseName: LangDict?)

    /**
     * Also false when gender is null.
     */
    fun isMale(): Boolean = gender == Details.Gender.MALE

    enum class Type { STUDENT, EMPLOYEE, AC_TEACHER }

    object Details {
        enum class Gender { MALE, FEMALE }
    }

    /**
     * Shared, process-wide state. Any code can replace signedIn.
     */
    companion object Factory {
        /** Set once the signed-in user has been loaded after login. */
        var signedIn: UserModel? = null

        fun current(): UserModel? = signedIn

        /**
         * The signed-in user, or an anonymous one while it is not known.
         */
        fun create(): UserModel = current() ?: UserModel()

        /**
         * Copies the identity fields from the API record. Sex "M" and "K" map to a gender and any
         * other value gives null. Only the 50x50 photo URL is kept; when photoUrls is null, photo
         * stays null.
         */
        fun fromUser(user: User): UserModel = UserModel(
            user.id,
            isStudent = user.studentStatus == 2,
            isEmployee = user.staffStatus != 0,
            firstName = user.firstName,
            lastName = user.lastName,
            gender = when (user.sex) {
                "M" -> Details.Gender.MALE
                "K" -> Details.Gender.FEMALE
                else -> null
            },
            type = when {
                // The order of these checks matters. staffStatus 2 matches AC_TEACHER before the
                // general staff check. With staffStatus 1 and studentStatus 2, type is EMPLOYEE
                // while isStudent is still true.
                user.staffStatus == 2 -> Type.AC_TEACHER
                user.staffStatus != 0 -> Type.EMPLOYEE
                user.studentStatus != 0 -> Type.STUDENT
                else -> null
            },
            identity = user.studentNumber
        ).apply { photo = user.photoUrls?.let { Photo(it.photo50x50) } }
    }
}
