package com.calvara.app.feature.social.data

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Reads a picked or captured image and re-encodes it as a JPEG small enough to upload: a photo
 * keeps its shape with its long side at most [PHOTO_EDGE], an avatar is a centred square of
 * [AVATAR_EDGE]. Null when the image can't be read.
 */
class ProfileImageProcessor(private val resolver: ContentResolver) {

    fun compressPhoto(uri: Uri): ByteArray? = decode(uri, PHOTO_EDGE)?.let { jpeg(scaled(it, PHOTO_EDGE)) }

    fun createAvatar(uri: Uri): ByteArray? = decode(uri, AVATAR_EDGE, ::min)?.let { bitmap ->
        val side = minOf(bitmap.width, bitmap.height)
        val square = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
        jpeg(scaled(square, AVATAR_EDGE))
    }

    /**
     * Decodes at the largest power-of-two reduction that still leaves the [side] it keys on (the
     * long side, or the short side for a square crop) at least [edge].
     */
    private fun decode(uri: Uri, edge: Int, side: (Int, Int) -> Int = ::max): Bitmap? = runCatching {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        val kept = side(bounds.outWidth, bounds.outHeight)
        if (kept <= 0) return null
        var sample = 1
        while (kept / (sample * 2) >= edge) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }.getOrNull()

    private fun scaled(bitmap: Bitmap, edge: Int): Bitmap {
        val long = max(bitmap.width, bitmap.height)
        if (long <= edge) return bitmap
        val factor = edge.toFloat() / long
        return Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * factor).roundToInt().coerceAtLeast(1), (bitmap.height * factor).roundToInt().coerceAtLeast(1), true,
        )
    }

    private fun jpeg(bitmap: Bitmap): ByteArray? =
        ByteArrayOutputStream().use { out -> if (bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) out.toByteArray() else null }

    private companion object {
        const val PHOTO_EDGE = 1600
        const val AVATAR_EDGE = 512
        const val QUALITY = 85
    }
}
