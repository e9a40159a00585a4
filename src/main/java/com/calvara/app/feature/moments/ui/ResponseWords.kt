package com.calvara.app.feature.moments.ui

/** A response line, by type: literal args fill the string's own slots. */
data class ResponseWords(val res: Int, val names: List<String> = emptyList(), val others: Boolean = false, val arg: String? = null)
