/*
 * Helpers for adding several strings to a set at once and for reading a Kotlin metadata boolean
 * flag that must be present.
 */
package garvorix

import java.util.HashSet

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

object FlagUtils {
    /**
     * Duplicate arguments collapse into one entry.
     */
    @JvmStatic
    fun addStrings(set: HashSet<String>, p1: String, p2: String, p3: String, p4: String) {
        set.add(p1)
        set.add(p2)
        set.add(p3)
        set.add(p4)
    }
    @JvmStatic
    fun getFlagValue(field: Flags.BooleanFlagField, index: Int, description: String): Boolean {
        // description names the checked expression in the exception message
        return field.get(index) ?: throw NullPointerException("$description must not be null")
    }
}
