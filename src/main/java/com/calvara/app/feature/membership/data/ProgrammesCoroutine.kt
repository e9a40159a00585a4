/*
 * Fetches the programme list from the membership API, returning the response unchanged.
 */
package com.calvara.app.feature.membership.data

suspend fun ProgrammesCoroutine(repo: MembershipRepository) = repo.api.programmes()
