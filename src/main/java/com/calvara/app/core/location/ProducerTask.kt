/*
 * Runs one of several deferred actions, chosen by an integer kind, against a single captured
 * target and returns what that action produces. Kinds 1, 2, 3 and 6 look up the fragment's
 * container, register an initializer for one view-model class with a fresh builder and return what
 * the builder builds. Kind 0 asks a location provider for a client, and kind 4 returns a settings
 * factory made from the container. Kind 5 opens this app's system details screen and falls back to
 * general settings. Every other kind decodes an image: it reads the bounds, may read the EXIF
 * orientation, picks sample size and density scaling, decodes the image, then flips or rotates it
 * and wraps it in a drawable.
 */
package com.calvara.app.core.location

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.calvara.app.ContainerAccess
import com.calvara.app.feature.moderation.ui.ContentCaseViewModelInitializer
import com.calvara.app.feature.moderation.ui.ContentQueueViewModel
import com.calvara.app.feature.moderation.ui.ModerationFragment
import com.calvara.app.feature.replies.ui.RepliesFragment
import com.calvara.app.feature.replies.ui.RepliesViewModel
import com.calvara.app.feature.safewalk.ui.SafeWalkFragment
import com.calvara.app.feature.safewalk.ui.SafeWalkViewModel
import com.calvara.app.feature.settings.ui.NotificationSettingsFragment
import com.calvara.app.feature.settings.ui.SettingsFragment
import com.calvara.app.feature.settings.ui.SettingsViewModelFactory
import com.calvara.app.feature.splash.ui.SplashFragment
import com.calvara.app.feature.splash.ui.SplashViewModel

/** Function object whose [kind] selects the value it produces for the captured [target]. */
class ProducerTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : d8.a_2 {

    /**
     * Each branch casts target to the type that kind expects, so a mismatched target fails with a
     * ClassCastException; kind 5 yields Unit.
     */
    override fun b(): Any? {
        return when (kind) {
            0 -> (target as FusedLocationProvider).createClient()

            1 -> {
                val fragment = target as ModerationFragment
                val container = ContainerAccess.container(fragment)
                val builder = k1.e_2(0)
                // The branches that use the builder differ only in fragment type, view-model class
                // and the integer handed to the initializer along with the container.
                val initializer = ContentCaseViewModelInitializer(container, 1)
                builder.a(ContentQueueViewModel::class, initializer)
                // Whatever the builder builds is the value returned for this kind.
                builder.b()
            }

            2 -> {
                val fragment = target as RepliesFragment
                val container = ContainerAccess.container(fragment)
                val builder = k1.e_2(0)
                val initializer = ContentCaseViewModelInitializer(container, 4)
                builder.a(RepliesViewModel::class, initializer)
                builder.b()
            }

            3 -> {
                val fragment = target as SafeWalkFragment
                val container = ContainerAccess.container(fragment)
                val builder = k1.e_2(0)
                val initializer = ContentCaseViewModelInitializer(container, 7)
                builder.a(SafeWalkViewModel::class, initializer)
                builder.b()
            }

            4 -> {
                val fragment = target as NotificationSettingsFragment
                val container = ContainerAccess.container(fragment)
                // Kind 4 uses no builder and returns a factory made from the container alone.
                SettingsViewModelFactory(container)
            }

            5 -> {
                val fragment: androidx.fragment.app.i0_2 = target as SettingsFragment
                // The package-scheme URI carries this app's package name, so the details screen
                // opens on this app.
                val uri = Uri.fromParts("package", fragment.n0().packageName, null)
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
                try {
                    // If no activity handles the details action, general settings are tried next;
                    // a failure there goes to a.a_2.o and is not rethrown.
                    fragment.t0(intent)
                } catch (e: ActivityNotFoundException) {
                    try {
                        fragment.t0(Intent("android.settings.SETTINGS"))
                    } catch (e1: Throwable) {
                        a.a_2.o(e1)
                    }
                }
                // Kind 5 runs only for its effect.
                Unit
            }

            6 -> {
                val fragment = target as SplashFragment
                val container = ContainerAccess.container(fragment)
                val builder = k1.e_2(0)
                val initializer = ContentCaseViewModelInitializer(container, 8)
                builder.a(SplashViewModel::class, initializer)
                builder.b()
            }

            else -> {
                // Any kind above 6, and any negative kind, lands here; the target must be the
                // decoder whose request options, source and EXIF policy are read below.
                val decoder = target as e2.e_2
                val options = BitmapFactory.Options()
                val requestOptions = decoder.b
                val imageSource = decoder.a_4
                val rawSource = imageSource.d()
                // After each read below, the wrapper's i field is checked and any exception stored
                // there is rethrown.
                val safeSource = e2.b_2(rawSource)
                val bufferedSource = a.a_2.d(safeSource)

                // Read only the bounds, from a peeked copy of the source.
                options.inJustDecodeBounds = true
                // Bounds come from a separate copy of the buffered source, so the final decode
                // still starts at the beginning.
                val boundsSource = a.a_2.d(j9.z_2(bufferedSource))
                BitmapFactory.decodeStream(j9.f_2(boundsSource, 1), null, options)
                val boundsError = safeSource.i as Exception?
                if (boundsError != null) {
                    throw boundsError
                }
                // Without this reset the final decode would again return only bounds and no
                // bitmap.
                options.inJustDecodeBounds = false

                val mimeType = options.outMimeType
                val policy = decoder.d
                // Policy 0 never reads EXIF, 1 reads it only for MIME types in e2.l_2.a, so a null
                // MIME type means no EXIF, and 2 always reads it.
                val readExif = when (policy.ordinal) {
                    0 -> false
                    1 -> mimeType != null && e2.l_2.a.contains(mimeType)
                    2 -> true
                    else -> throw androidx.fragment.app.g0_2()
                }
                val exifData: e2.h_2 = if (readExif) {
                    // EXIF is read from another copy, leaving the main stream untouched.
                    val exifInput = j9.f_2(a.a_2.d(j9.z_2(bufferedSource)), 1)
                    val exif = g1.g_2(e2.i(exifInput))
                    val flipAttribute = exif.c("Orientation")
                    // A missing or non-numeric Orientation tag counts as 1, the EXIF value for no
                    // transform.
                    val flipOrientation = if (flipAttribute != null) {
                        try {
                            flipAttribute.e(exif.e)
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    // EXIF orientations 2, 4, 5 and 7 are mirrored; e.g. 7 gives flipped true and,
                    // below, 90 degrees.
                    val isFlipped = flipOrientation == 2 || flipOrientation == 7 ||
                        flipOrientation == 4 || flipOrientation == 5
                    val rotationAttribute = exif.c("Orientation")
                    val rotationOrientation = if (rotationAttribute != null) {
                        try {
                            rotationAttribute.e(exif.e)
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    // EXIF orientations 3 and 4 give 180 degrees, 6 and 7 give 90, and 5 and 8
                    // give 270; any other value gives 0.
                    val rotationDegrees = when (rotationOrientation) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    e2.h_2(rotationDegrees, isFlipped)
                } else {
                    // Without EXIF, the shared e2.h_2.c value supplies rotation and flip.
                    e2.h_2.c
                }
                val rotation = exifData.b
                val flipped = exifData.a
                val exifError = safeSource.i as Exception?
                if (exifError != null) {
                    throw exifError
                }

                options.inMutable = false
                val colorSpace = requestOptions.c
                val context = requestOptions.a
                val size = requestOptions.d
                if (colorSpace != null) {
                    options.inPreferredColorSpace = colorSpace
                }
                options.inPremultiplied = requestOptions.h
                var config = requestOptions.b
                // Flipping or rotating needs a software bitmap.
                if ((flipped || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    // A transformed image that asked for a null or HARDWARE config decodes as
                    // ARGB_8888, unless the JPEG rule below lowers it.
                    config = Bitmap.Config.ARGB_8888
                }
                // With option g set, an ARGB_8888 JPEG drops to RGB_565; JPEG has no alpha, so
                // only colour depth is lost.
                if (requestOptions.g && config == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }
                val outConfig = options.outConfig
                val f16Config = Bitmap.Config.RGBA_F16
                // A source whose bounds pass reported RGBA_F16 keeps that config unless HARDWARE
                // was requested.
                options.inPreferredConfig =
                    if (outConfig == f16Config && config != Bitmap.Config.HARDWARE) f16Config else config

                val metadata = imageSource.a()
                // For e2.o_2 metadata at size o2.h_2.c, the image is only density-scaled, from
                // metadata.h to the screen density, with no sampling.
                if (metadata is e2.o_2 && size == o2.h_2.c) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.h
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    // Zero or negative bounds skip both sampling and scaling.
                    if (outWidth > 0) {
                        val outHeight = options.outHeight
                        if (outHeight > 0) {
                            // At 90 or 270 degrees, width and height swap, so the source size is
                            // measured as it will be displayed.
                            val rotated = rotation == 90 || rotation == 270
                            val srcWidth = if (!rotated) outWidth else outHeight
                            val srcHeight = if (!rotated) outHeight else outWidth
                            val scale = requestOptions.e
                            val original = o2.h_2.c
                            // At the original size the target equals the source; otherwise
                            // r2.f_2.e takes each target side from the requested size and scale.
                            val dstWidth = if (size == original) srcWidth else r2.f_2.e(size.a, scale)
                            val dstHeight = if (size == original) srcHeight else r2.f_2.e(size.b, scale)
                            // Integer division and highestOneBit round the ratio down to a power
                            // of two: 4000 over 1000 gives 4, and 3000 over 1000 gives 2; a target
                            // larger than the source gives 0, which is clamped to 1.
                            val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                            val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                            // Scale ordinal 0 takes the smaller sample and ordinal 1 the larger;
                            // e.g. a 4000x3000 source at 1000x1000 gives min(4, 2) = 2 under
                            // ordinal 0.
                            var sampleSize = when (scale.ordinal) {
                                0 -> Math.min(widthSample, heightSample)
                                1 -> Math.max(widthSample, heightSample)
                                else -> throw androidx.fragment.app.g0_2()
                            }
                            if (sampleSize < 1) {
                                sampleSize = 1
                            }
                            options.inSampleSize = sampleSize
                            val sample = sampleSize.toDouble()
                            // The scale left after sampling, as in that example: width 1000 / 2000
                            // = 0.5 and height 1000 / 1500 ≈ 0.667, so ordinal 0 keeps 0.667.
                            val widthScale = dstWidth / (srcWidth / sample)
                            val heightScale = dstHeight / (srcHeight / sample)
                            var multiplier = when (scale.ordinal) {
                                0 -> Math.max(widthScale, heightScale)
                                1 -> Math.min(widthScale, heightScale)
                                else -> throw androidx.fragment.app.g0_2()
                            }
                            // Option f caps the multiplier at 1, so the image is never enlarged
                            // past its sampled size.
                            if (requestOptions.f && multiplier > 1.0) {
                                multiplier = 1.0
                            }
                            val unscaled = multiplier == 1.0
                            options.inScaled = !unscaled
                            if (!unscaled) {
                                // The multiplier becomes a density ratio with Int.MAX_VALUE on one
                                // side; e.g. 0.667 gives density Int.MAX_VALUE and target density
                                // a.a_2.Q(Int.MAX_VALUE × 0.667).
                                if (multiplier > 1.0) {
                                    options.inDensity = a.a_2.Q(Int.MAX_VALUE / multiplier)
                                    options.inTargetDensity = Int.MAX_VALUE
                                } else {
                                    options.inDensity = Int.MAX_VALUE
                                    options.inTargetDensity = a.a_2.Q(Int.MAX_VALUE * multiplier)
                                }
                            }
                        } else {
                            options.inSampleSize = 1
                            options.inScaled = false
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }

                val decoded: Bitmap?
                try {
                    // The final decode consumes the buffered source; on a throw, the source and
                    // error go to a.a_2.j before rethrowing, and otherwise the source is closed
                    // right after.
                    decoded = BitmapFactory.decodeStream(j9.f_2(bufferedSource, 1), null, options)
                } catch (e: Throwable) {
                    a.a_2.j(bufferedSource, e)
                    throw e
                }
                bufferedSource.close()
                val decodeError = safeSource.i as Exception?
                if (decodeError != null) {
                    throw decodeError
                }
                // A null bitmap with no stored error means the bytes could not be decoded as an
                // image.
                if (decoded == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                var bitmap: Bitmap = decoded
                // Tagging the bitmap with the screen density means the drawable below, made with
                // the same resources, keeps its pixel size.
                bitmap.density = context.resources.displayMetrics.densityDpi

                // Apply the EXIF flip and rotation onto a new bitmap.
                if (flipped || rotation > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (flipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    }
                    // Flip and rotation turn about the centre, and the mapped bounds give the
                    // shift back to the origin; e.g. a 400x300 bitmap turned 90 degrees maps to
                    // left 50 and top -50, so it moves by (-50, 50).
                    val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    // Quarter turns swap the canvas width and height; a null source config falls
                    // back to ARGB_8888.
                    val transformed = if (rotation != 90 && rotation != 270) {
                        Bitmap.createBitmap(
                            bitmap.width,
                            bitmap.height,
                            bitmap.config ?: Bitmap.Config.ARGB_8888,
                        )
                    } else {
                        Bitmap.createBitmap(
                            bitmap.height,
                            bitmap.width,
                            bitmap.config ?: Bitmap.Config.ARGB_8888,
                        )
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, e2.k_2.a)
                    // Once drawn, the decoded bitmap is recycled, and only the transformed copy is
                    // kept.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val drawable = BitmapDrawable(context.resources, bitmap)
                // The result is marked sampled when the decode was downsampled or density-scaled.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                e2.g_2(drawable, isSampled)
            }
        }
    }
}
