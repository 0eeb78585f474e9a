/*
 * Default edit callback for GroupItemView that ignores the id.
 */
package app.groups

object NoOpGroupEditCallback : (String) -> Unit {
    override fun invoke(id: String) {}
}
