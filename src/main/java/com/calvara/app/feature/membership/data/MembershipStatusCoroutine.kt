/*
 * Calls the membership API's me endpoint and returns its response unchanged.
 */
package com.calvara.app.feature.membership.data

suspend fun MembershipStatusCoroutine(repo: MembershipRepository) = repo.api.me()
