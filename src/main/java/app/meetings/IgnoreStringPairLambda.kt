/*
 * A singleton two-string callback that discards both strings without effect.
 */
package app.meetings

internal object IgnoreStringPairLambda : (String, String) -> Unit {
    override fun invoke(first: String, second: String) {}
}
