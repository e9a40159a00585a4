/*
 * Retrofit declarations of the push endpoints: api/push/device takes PUT and DELETE, and
 * api/push/settings is read with GET and written with PUT, each suspending until the server
 * answers.
 */
package com.calvara.app.core.push

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * The push endpoints.
 */
interface PushApi {
    @PUT("api/push/device")
    suspend fun updateDevice(@Body pushDeviceDto: PushDeviceDto)

    @GET("api/push/settings")
    suspend fun settings(): PushSettingsDto

    @DELETE("api/push/device")
    suspend fun registerDevice()

    @PUT("api/push/settings")
    suspend fun updateSettings(@Body pushSettingsDto: PushSettingsDto): PushSettingsDto
}
