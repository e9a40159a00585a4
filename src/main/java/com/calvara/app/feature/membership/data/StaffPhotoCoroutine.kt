/*
 * Downloads a photo by ref, reading all its bytes before closing the body.
 */
package com.calvara.app.feature.membership.data

suspend fun StaffPhotoCoroutine(repo: RemoteStaffRepository, ref: String): ByteArray = repo.api.photo(ref).use { it.bytes() }
