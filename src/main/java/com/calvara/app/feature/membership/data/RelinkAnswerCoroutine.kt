/*
 * Submits a relink request pairing a ticket with a roll to the membership API.
 */
package com.calvara.app.feature.membership.data

import com.calvara.app.feature.membership.data.remote.RelinkStartDto

suspend fun RelinkAnswerCoroutine(repo: MembershipRepository, ticket: String, roll: String) = repo.api.relink(RelinkStartDto(ticket, roll))
