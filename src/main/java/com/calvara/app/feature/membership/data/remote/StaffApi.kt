package com.calvara.app.feature.membership.data.remote

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The verification actions for programmes the signed-in staff manages. */
interface StaffApi {

    @POST("api/verifier/lookup")
    suspend fun lookup(@Body request: LookupDto): RequestDetailDto

    /**
     * The ref argument fills {ref} in the path; this and decideByPhoto share DecisionDto and
     * DecisionResultDto.
     */
    @POST("api/verifier/requests/{ref}/decision")
    suspend fun decideInPerson(@Path("ref") ref: String, @Body decision: DecisionDto): DecisionResultDto

    @GET("api/admin/community/photo-requests")
    suspend fun photoQueue(): List<RequestDetailDto>

    @GET("api/admin/community/requests/{ref}/photo")
    suspend fun photo(@Path("ref") ref: String): ResponseBody

    /**
     * Same body and reply as decideInPerson, but under the admin path instead of the verifier one.
     */
    @POST("api/admin/community/requests/{ref}/decision")
    suspend fun decideByPhoto(@Path("ref") ref: String, @Body decision: DecisionDto): DecisionResultDto

    /**
     * page goes out as a query parameter, so each call returns one page of entries.
     */
    @GET("api/admin/community/log")
    suspend fun log(@Query("page") page: Int): List<LogDto>

    @GET("api/admin/community/verifiers")
    suspend fun verifiers(): List<VerifierDto>

    /**
     * setVerifier and verifiers share one path; only their annotations tell them apart.
     */
    @PUT("api/admin/community/verifiers")
    suspend fun setVerifier(@Body change: VerifierChangeDto)

    @PUT("api/admin/community/members/name")
    suspend fun correctName(@Body change: NameChangeDto)

    @POST("api/admin/community/members/end")
    suspend fun endMembership(@Body phone: PhoneDto)

    /**
     * Staff decide relinks here; members ask for a relink code through MembershipApi.relink.
     */
    @POST("api/admin/community/relinks")
    suspend fun relink(@Body decision: RelinkDecisionDto): DecisionResultDto
}
