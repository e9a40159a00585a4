package com.calvara.app.feature.membership.data.remote

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/** The member's own membership calls. */
interface MembershipApi {

    @GET("api/community/me")
    suspend fun me(): MeDto

    @GET("api/community/programmes")
    suspend fun programmes(): List<ProgrammeDto>

    /**
     * start, uploadPhoto and newCode all reply with MeDto, the same shape me returns.
     */
    @POST("api/community/verification")
    suspend fun start(@Body request: StartRequestDto): MeDto

    @PUT("api/community/verification/photo")
    suspend fun uploadPhoto(@Body photo: RequestBody): MeDto

    /**
     * withdraw and start share one path; only their annotations tell them apart.
     */
    @DELETE("api/community/verification")
    suspend fun withdraw()

    @POST("api/community/verification/code")
    suspend fun newCode(): MeDto

    @POST("api/community/relink")
    suspend fun relink(@Body request: RelinkStartDto): RelinkCodeDto
}
