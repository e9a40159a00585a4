package com.calvara.app.feature.social.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Android [MediaPreparer]: reads the image of a [UriPick] through [ProfileImageProcessor] on [io].
 *
 * Serialised behind a [Mutex]: two near-simultaneous picks are processed one at a time.
 */
class AndroidMediaSource(
    private val photos: ProfileImageProcessor,
    private val io: CoroutineDispatcher,
) : MediaPreparer {

    /**
     * Shared by the avatar and photo paths, so at most one decode runs at a time across both.
     */
    private val decoding = Mutex()

    override suspend fun prepare(input: MediaSourceInput): ByteArray? {
        // Only a [UriPick] carries an image to read; any other input yields null.
        val pick = input as? UriPick ?: return null
        // A UriPick whose uri is null also yields null.
        val uri = pick.uri ?: return null
        // The lock is taken before switching to io, so waiting callers suspend without holding an
        // io thread.
        return decoding.withLock { withContext(io) { photos.createAvatar(uri) } }
    }

    /**
     * Reads a [UriPick] as a photo instead of an avatar. Serialised behind the same [decoding]
     * [Mutex] as [prepare].
     */
    suspend fun preparePhoto(input: MediaSourceInput): ByteArray? {
        val pick = input as? UriPick ?: return null
        val uri = pick.uri ?: return null
        return decoding.withLock { withContext(io) { photos.compressPhoto(uri) } }
    }
}
