package users

import app.ui.TimestampedModel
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
    val studentProgrammes: List<StudentProgramme> = emptyList()
) : TimestampedModel, Comparable<UserModel> {
    /** By last name, then first name. */
    override fun compareTo(other: UserModel): Int =
        compareValuesBy(this, other, { it.lastName }, { it.firstName })

    val fullName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")

    fun displayName(): String = fullName

    fun isMale(): Boolean = gender == Details.Gender.MALE

    enum class Type { STUDENT, EMPLOYEE, AC_TEACHER }

    object Details {
        enum class Gender { MALE, FEMALE }
    }

    companion object Factory {
        /** Set once the signed-in user has been loaded after login. */
        var signedIn: UserModel? = null

        fun current(): UserModel? = signedIn

        /**
         * The signed-in user, or an anonymous one while it is not known.
         */
        fun create(): UserModel = current() ?: UserModel()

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
                user.staffStatus == 2 -> Type.AC_TEACHER
                user.staffStatus != 0 -> Type.EMPLOYEE
                user.studentStatus != 0 -> Type.STUDENT
                else -> null
            },
            identity = user.studentNumber
        )
    }
}
