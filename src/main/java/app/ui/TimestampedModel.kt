package app.ui

import java.io.Serializable

/**
 * An entity that carries the time of its last update in [lastUpdateTimestampMs].
 */
interface TimestampedModel : Serializable {
    /**
     * Declared var, so every implementation must expose a setter.
     */
    var lastUpdateTimestampMs: Long
}
