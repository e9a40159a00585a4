/*
 * Carries a single name value, and its toString never prints it.
 */
package com.calvara.app.feature.account.data.remote

data class NameChangeDto(val name: String) {
  override fun toString(): String = "NameChangeDto(<hidden>)"
}
