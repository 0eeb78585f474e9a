package pl.edu.velvaro.mobilny.base.adapters

import android.os.Bundle

/**
 * The row tap of a list that opens nothing.
 */
object NoOpItemClick : (Bundle) -> Unit {
    override fun invoke(arguments: Bundle) {}
}

object GenericListDefaults {
    val DEFAULT: (Bundle) -> Unit = NoOpItemClick
}
