/*
 * Starts membership verification by sending the method's enum constant name, roll, programme and
 * graduation year to the membership API unchanged.
 */
package com.calvara.app.feature.membership.data

import app.community.VerificationMethod
import com.calvara.app.feature.membership.data.remote.StartRequestDto

suspend fun MembershipStartCoroutine(repo: MembershipRepository, method: VerificationMethod, roll: String, programme: String, graduationYear: Int) =
    repo.api.start(StartRequestDto(method.name, roll, programme, graduationYear))
