package app.ui

import java.io.Serializable

/**
 * A [MutableMap] of [TimestampedModel] values that delegates to the given map.
 *
 * This class also implements [Serializable], so it can be put into a Bundle,
 * as long as keys and values of the map implement [Serializable].
 */
abstract class EntityMap<K, V : TimestampedModel>(entries: MutableMap<K, V> = HashMap()) :
    Serializable, MutableMap<K, V> by entries
