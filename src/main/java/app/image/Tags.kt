/*
 * A value wrapper over a class-to-object map. Equality and hash follow the map, and EMPTY has no
 * entries.
 */
package app.image

class Tags(
        private val tags: Map<Class<*>, Any>
)
{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Tags && tags == other.tags
    }

    override fun hashCode() = tags.hashCode()

    override fun toString() = "Tags(tags=$tags)"

    companion object {
        @JvmField val EMPTY = Tags(emptyMap())
    }
}
