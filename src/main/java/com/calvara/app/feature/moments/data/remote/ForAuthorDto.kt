package com.calvara.app.feature.moments.data.remote

/**
 * What the author sees of the responses to a moment: per lens the reactions as name
 * strings, plus an `other<Lens>` flag.
 */
internal data class ForAuthorDto(
    val same: List<String>? = null,
    val otherSame: Boolean? = null,
    val sayMore: List<String>? = null,
    val otherSayMore: Boolean? = null,
    val asking: List<String>? = null,
    val otherAsking: Boolean? = null,
    val `in`: List<String>? = null,
    val otherIn: Boolean? = null,
)
