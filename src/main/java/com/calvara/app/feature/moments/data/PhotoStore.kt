package com.calvara.app.feature.moments.data

/** Camera photo files: look one up by name, read it as a compressed JPEG, and let it go. */
interface PhotoStore {
    fun find(name: String): PhotoFile?

    suspend fun prepare(photo: PhotoFile): ByteArray?

    fun save(shot: PhotoFile)
}
