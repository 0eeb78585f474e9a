package extensions

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * A Boolean property, true at first, that hands every new value to onChange.
 */
fun observable(onChange: (Boolean) -> Unit): ReadWriteProperty<Any?, Boolean> =
    Delegates.observable(true) { _, _, value -> onChange(value) }
