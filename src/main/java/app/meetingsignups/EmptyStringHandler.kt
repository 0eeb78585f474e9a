/*
 * A string callback that ignores its argument and does nothing.
 */
package app.meetingsignups

internal object EmptyStringHandler : (String) -> Unit {
    override fun invoke(unused: String) {}
}
