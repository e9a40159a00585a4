package com.calvara.app.feature.replies.data

/**
 * The text stays readable through its property; only toString masks it.
 */
data class MessageBodyDto(val text: String) {
    // Keeps the message text out of toString.
    override fun toString() = "MessageBodyDto(<words hidden>)"
}
