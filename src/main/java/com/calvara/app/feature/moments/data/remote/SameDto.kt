/*
 * The viewer's Same flag and band name as sent; both may be absent.
 */
package com.calvara.app.feature.moments.data.remote

internal data class SameDto(val mine: Boolean? = null, val band: String? = null)
