/*
 * Default visibility listener for NodeInfoView; invoking it does nothing.
 */
package employee.tests.ui

internal object NoOpVisibilityListener : () -> Unit {
    override fun invoke() {}
}
