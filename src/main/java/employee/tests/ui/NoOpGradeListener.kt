/*
 * Listener that ignores every GradeEditState; DEFAULT is the shared instance.
 */
package employee.tests.ui

import tests.GradeEditState

class NoOpGradeListener : (GradeEditState) -> Unit {
    companion object {
        val DEFAULT = NoOpGradeListener()
    }

    override fun invoke(state: GradeEditState) {}
}
