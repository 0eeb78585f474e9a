/*
 * Holds a faculty's id and name together with its sub-units.
 */
package pl.edu.velvaro.mobilny.units

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit

/**
 * A faculty with its sub-units.
 */
data class Faculty(val id: String?, val name: LangDict?, val subunits: List<Unit>) : Serializable {
    companion object {
        /**
         * Copies only the id and name from the unit; the sub-units are passed in separately.
         */
        fun create(unit: Unit, subunits: List<Unit>) = Faculty(unit.id, unit.name, subunits)
    }
}
