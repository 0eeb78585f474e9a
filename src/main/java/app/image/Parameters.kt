/*
 * An immutable map from names to CacheEntry that iterates as pairs and compares by map contents.
 * Every CacheEntry equals every other and hashes to 0, so two Parameters are equal exactly when
 * their key sets match. Builder starts from a mutable copy of the entries.
 */
package app.image

class Parameters(
        private val entries: Map<String, CacheEntry>
) : Iterable<Pair<String, Parameters.CacheEntry>> {

    constructor() : this(emptyMap())

    /**
     * Each call builds a new list of pairs.
     */
    override fun iterator() = entries.map { it.toPair() }.iterator()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Parameters && entries == other.entries
    }

    override fun hashCode() = entries.hashCode()

    override fun toString() = "Parameters(entries=$entries)"

    class Builder(
            parameters: Parameters
    ) {

        val entries = parameters.entries.toMutableMap()
    }

    class CacheEntry {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is CacheEntry
        }

        override fun hashCode() = 0

        override fun toString() = "Entry(value=null, memoryCacheKey=null)"
    }

    companion object {
        @JvmField val EMPTY = Parameters()
    }
}
