/*
 * Listener that ignores every ExpandableState; DEFAULT is the shared instance.
 */
package employee.tests.ui

import tests.ExpandableState

class NoOpPointsListener : (ExpandableState) -> Unit {
    companion object {
        val DEFAULT = NoOpPointsListener()
    }

    override fun invoke(pointsState: ExpandableState) {}
}
