/*
 * Holds two nullable strings, from and at, either possibly absent.
 */
package com.calvara.app.feature.membership.data.remote

data class NameCorrectionDto(val from: String?, val at: String?)
