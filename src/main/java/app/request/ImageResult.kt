package app.request

import android.graphics.drawable.Drawable
import app.cache.CacheKey
import app.source.AccountDeletedCollector

/**
 * The result of an executed request, holding the resulting [drawable].
 *
 * @param drawable A [Drawable] containing the result image.
 * @param info The request that created this result.
 */
class ImageResult internal constructor(
    override val drawable: Drawable,
    override val info: AuthSyncCollector,
    /**
     * The data source that produced [drawable].
     */
    val dataSource: AccountDeletedCollector,
    /**
     * The memory cache key of the result, if any.
     */
    val memoryCacheKey: CacheKey?,
    /**
     * The disk cache key of the result, if any.
     */
    val diskCacheKey: String?,
    /**
     * True if the result was sampled, otherwise false.
     */
    val isSampled: Boolean,
    /**
     * True if the result is a placeholder, otherwise false.
     */
    val isPlaceholder: Boolean,
) : AppContainer16EmitContinuation() {

    override fun equals(other: Any?) = when {
        this === other -> true
        other is ImageResult -> drawable == other.drawable &&
            info == other.info &&
            dataSource == other.dataSource &&
            memoryCacheKey == other.memoryCacheKey &&
            diskCacheKey == other.diskCacheKey &&
            isSampled == other.isSampled &&
            isPlaceholder == other.isPlaceholder
        else -> false
    }

    /**
     * Hashes the same seven fields that equals compares, folding each step by 31, so equal results
     * always hash alike. A field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + info.hashCode()
        result = 31 * result + dataSource.hashCode()
        // A null cache key contributes 0.
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholder.hashCode()
        return result
    }
}
