package pl.edu.velvaro.mobilny.usosapi

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.apisrv.ApiVersion
import users.UserModel

/**
 * A part of the app that is shown only where the server's API is new enough, the app's
 * configuration leaves it on and the user may use it.
 */
sealed class Feature(val name: String, minApiVersion: String) : Serializable {
    val minApiVersion = ApiVersion(minApiVersion)
    open val isDisabledInConfig: Boolean = false
    open fun userRequirements(user: UserModel): Boolean = true

    sealed class Module(name: String, minApiVersion: String) : Feature(name, minApiVersion) {
        object Attendance : Module("attendance", "7.0.0.0-0")
        object AdministrativeDocuments : Module("admdocs", "7.1.0.0-0")
        object Buildings : Module("buildings", "6.4.0.0-0")
        object Registrations : Module("registrations", "6.4.0.0-0")
        object Timetable : Module("timetable", "6.4.0.0-0")
    }

    /**
     * Parts of a module, in groups; some are only for students or only for employees.
     */
    sealed class ModuleElement(name: String, minApiVersion: String, private val forStudents: Boolean = false,
                               private val forEmployees: Boolean = false) : Feature(name, minApiVersion) {
        override fun userRequirements(user: UserModel): Boolean =
            (!forStudents || user.isStudent) && (!forEmployees || user.isEmployee)

        object EId {
            object NfcCard : ModuleElement("eid.nfc_card", "7.1.0.0-0")
        }

        object Map {
            object BuildingId : ModuleElement("map.building_id", "6.4.0.0-0")
        }

        object Protocols {
            object AcquisitionDate : ModuleElement("protocols.acquisition_date", "7.2.0.0-0", forEmployees = true)
        }

        object Registrations {
            object Colloquiums : ModuleElement("registrations.colloquiums", "6.4.0.0-0", forStudents = true)
            object Courses : ModuleElement("registrations.courses", "7.0.0.0-0", forStudents = true)
            object Exams : ModuleElement("registrations.exams", "6.4.0.0-0", forStudents = true)
            object Meetings : ModuleElement("registrations.meetings", "7.0.0.0-0", forStudents = true)
        }

        object SeldaRel {
            object Colloquiums : ModuleElement("seldarel.colloquiums", "6.4.0.0-0", forEmployees = true)
            object Courses : ModuleElement("seldarel.courses", "7.0.0.0-0", forEmployees = true)
            object Exams : ModuleElement("seldarel.exams", "6.4.0.0-0", forEmployees = true)
            object Meetings : ModuleElement("seldarel.meetings", "7.0.0.0-0", forEmployees = true)
        }
    }

    /**
     * Fields of a server method that only newer API versions give.
     */
    abstract class ApiField(name: String, minApiVersion: String, val fields: List<String>) : Feature(name, minApiVersion)
}
