/*
 * Nullable request fields, including a code with its alive flag and remaining seconds.
 */
package com.calvara.app.feature.membership.data.remote

data class RequestDto(
    val method: String?,
    val programme: String?,
    val programmeLabel: String?,
    val graduationYear: Int?,
    val code: String?,
    val codeAlive: Boolean?,
    val codeExpiresInSeconds: Long?,
    val photoUploaded: Boolean?,
    val expiresAt: String?,
) {
    /**
     * Shows method but masks code; every other field is left out.
     */
    override fun toString(): String = "RequestDto(method=$method, code=<hidden>)"
}
