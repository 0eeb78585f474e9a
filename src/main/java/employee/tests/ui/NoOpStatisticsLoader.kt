/*
 * Default statistics loader that ignores the request and never invokes the callback.
 */
package employee.tests.ui

import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats

internal object NoOpStatisticsLoader : (String, (List<TestNodeStats>) -> Unit) -> Unit {
    override fun invoke(nodeId: String, onLoaded: (List<TestNodeStats>) -> Unit) {}
}
