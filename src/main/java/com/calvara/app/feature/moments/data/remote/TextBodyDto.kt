/*
 * A text request body whose toString omits the text, so printing it shows no words.
 */
package com.calvara.app.feature.moments.data.remote

internal data class TextBodyDto(val text: String) {
    override fun toString(): String = "TextBodyDto(<words hidden>)"
}
