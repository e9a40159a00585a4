/*
 * Cuts a display phrase from text by an inclusive span counted in code points, trims whitespace,
 * and shortens anything longer than MAX_PHRASE.
 */
package com.calvara.app.core.textcheck

internal object PhraseExtractor {
    private const val MAX_PHRASE = 60

    fun extractPhrase(text: String, span: IntRange): String? {
        val phrase = when {
            // An empty or out-of-range span returns null.
            span.isEmpty() || span.first < 0 || span.last >= text.codePointCount(0, text.length) -> return null
            else -> {
                val substring = text.substring(text.offsetByCodePoints(0, span.first), text.offsetByCodePoints(0, span.last + 1))
                val trimmed = substring.trim().toString()
                if (trimmed.isEmpty()) return null
                // A trimmed phrase of 100 code points keeps its first 60 plus "…".
                if (trimmed.codePointCount(0, trimmed.length) > MAX_PHRASE) {
                    trimmed.substring(0, trimmed.offsetByCodePoints(0, MAX_PHRASE)) + "…"
                } else {
                    trimmed
                }
            }
        }

        return phrase
    }
}
