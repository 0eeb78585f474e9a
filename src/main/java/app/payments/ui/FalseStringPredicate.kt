/*
 * A string predicate that returns false for every input, shared through instance.
 */
package app.payments.ui

class FalseStringPredicate : (String) -> Boolean {

	override fun invoke(value: String): Boolean {
		return false
	}

	companion object {
		val instance = FalseStringPredicate()
	}
}
