/*
 * Carries a challenge and code pair, and its toString never prints either value.
 */
package com.calvara.app.feature.account.data.remote

data class CodeConfirmationDto(val challenge: String, val code: String) {
  override fun toString(): String = "CodeConfirmationDto(<hidden>)"
}
