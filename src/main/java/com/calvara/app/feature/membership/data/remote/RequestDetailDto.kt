/*
 * Nullable request detail fields, any of which may arrive absent.
 */
package com.calvara.app.feature.membership.data.remote

data class RequestDetailDto(
    val ref: String?,
    val method: String?,
    val name: String?,
    val phoneHint: String?,
    val programme: String?,
    val programmeLabel: String?,
    val graduationYear: Int?,
    val createdAt: String?,
    val photoUploadedAt: String?,
) {
    /**
     * Prints only method, so name, phone hint and ref stay out of string output.
     */
    override fun toString(): String = "RequestDetailDto(method=$method)"
}
