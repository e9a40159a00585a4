/*
 * Holds three integer counts from an upload: how many were received, stored and updated.
 */
package com.calvara.app.feature.circlealert.data.remote

data class UploadResultDto(
    val received: Int,
    val stored: Int,
    val updated: Int
)
