package app.image

import android.graphics.drawable.Drawable
import memory.MemoryCache

class SuccessResult(
        override val drawable: Drawable,
        override val request: ImageRequest,
        val dataSource: DataSource,
        val memoryCacheKey: MemoryCache.Key?,
        val diskCacheKey: String?,
        val isSampled: Boolean,
        val isPlaceholderCached: Boolean,
) : ImageResult() {

    /**
     * Results are equal only when all seven fields match, including both nullable cache keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SuccessResult &&
                drawable == other.drawable &&
                request == other.request &&
                dataSource == other.dataSource &&
                memoryCacheKey == other.memoryCacheKey &&
                diskCacheKey == other.diskCacheKey &&
                isSampled == other.isSampled &&
                isPlaceholderCached == other.isPlaceholderCached
    }

    /**
     * Covers the same fields as equals, so equal results hash alike. A null cache key contributes
     * 0; each step multiplies the running value by 31.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}
