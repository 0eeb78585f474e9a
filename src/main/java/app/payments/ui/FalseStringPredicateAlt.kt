/*
 * A second string predicate that also answers false for every input, shared through instance.
 */
package app.payments.ui

class FalseStringPredicateAlt : (String) -> Boolean {

	override fun invoke(value: String): Boolean {
		return false
	}

	companion object {
		val instance = FalseStringPredicateAlt()
	}
}
