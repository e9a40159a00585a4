/*
 * Asks the membership API for a new code, returning the response unchanged.
 */
package com.calvara.app.feature.membership.data

suspend fun NewCodeCoroutine(repo: MembershipRepository) = repo.api.newCode()
