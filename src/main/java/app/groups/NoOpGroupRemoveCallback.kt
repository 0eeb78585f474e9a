/*
 * Default remove callback for GroupItemView that ignores the id.
 */
package app.groups

object NoOpGroupRemoveCallback : (String) -> Unit {
    override fun invoke(id: String) {}
}
