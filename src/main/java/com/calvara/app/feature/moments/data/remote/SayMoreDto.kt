/*
 * The viewer's say-more flag as sent; an absent flag reads as false when mapped.
 */
package com.calvara.app.feature.moments.data.remote

internal data class SayMoreDto(val mine: Boolean? = null)
