/*
 * Carries one verification request's identifying, applicant and programme details as an immutable
 * value.
 */
package app.community

import java.time.Instant

/** Details of a verification request. */
data class RequestDetail(
    val ref: String,
    val method: VerificationMethod,
    val name: String,
    val phoneHint: String?,
    val programmeLabel: String,
    val graduationYear: Int,
    val createdAt: Instant?,
    val photoUploadedAt: Instant?,
) {
    /**
     * The string form shows only the method and leaves out name, phone hint and reference.
     */
    override fun toString(): String = "RequestDetail(method=$method)"
}
