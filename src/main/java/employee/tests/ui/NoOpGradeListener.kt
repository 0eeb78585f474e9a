package employee.tests.ui

import tests.MeetingState2

/**
 * Listener that ignores the state. DEFAULT is the shared instance used as the initial callback.
 */
class NoOpGradeListener : (MeetingState2) -> Unit {
    companion object {
        val DEFAULT = NoOpGradeListener()
    }

    override fun invoke(state: MeetingState2) {}
}
