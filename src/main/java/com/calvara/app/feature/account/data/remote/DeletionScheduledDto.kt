/*
 * Holds the requested and due times of a scheduled deletion as nullable strings, with no parsing
 * here.
 */
package com.calvara.app.feature.account.data.remote

data class DeletionScheduledDto(
  val deletionRequestedAt: String?,
  val deletionDueAt: String?,
)
