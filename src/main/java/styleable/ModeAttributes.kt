package styleable

import pl.edu.up_sanok.mobilny.R

/**
 * The XML attributes of AttendanceModeGroup: the index of its mode.
 */
object ModeAttributes {
    val attributes: IntArray = R.styleable.AttendanceModeGroup
}
