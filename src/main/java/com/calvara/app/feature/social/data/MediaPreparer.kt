package com.calvara.app.feature.social.data

/** Turns a picked image into the bytes to upload. */
interface MediaPreparer {
    /**
     * Suspends until preparation finishes; null when there is nothing to read.
     */
    suspend fun prepare(input: MediaSourceInput): ByteArray?
}
