/*
 * Turns a token into a lexicon key string, or into null when it has no key in the given context.
 * normaliseToken picks a path by space context and script. Latin text goes through latinDigraph
 * and then normalise. Tamil text is mapped code point by code point with appendTamil, then passed
 * through tamilNuRule and normalise. Other scripts get null. LexiconChecker.findHits calls this
 * per token and drops any span that contains a null. The object holds only fixed lookup tables, so
 * calls share no changing state.
 */
package com.calvara.app.core.textcheck

import kotlin.jvm.internal.Ref

/**
 * Folds tokens into the lexicon's key space: Latin digraph and letter folding, Tamil
 * code-point folding, and collapsing of repeated code points.
 */
object Normaliser {
    private val TAMIL_MAP: Map<Int, String> =
        mapOf(
            0x0BA3 to "",
            0x0BA8 to "",
            0x0BB3 to "",
            0x0BB4 to "",
            0x0BB1 to "",
            0x0BC0 to "",
            0x0BC2 to "",
            0x0BC7 to "",
            0x0BCB to "",
            0x0BBE to "",
            0x0B86 to "",
            0x0B88 to "",
            0x0B8A to "",
            0x0B8F to "",
            0x0B93 to "",
        )

    private val TAMIL_CONSONANTS = 0x0B95 until 0x0BBA

    // Collapses runs of the same code point to one.
    fun normalise(text: String): String {
        val last = Ref.IntRef()
        // Code points are never negative, so -1 makes sure the first code point is always
        // appended; for example "aab" becomes "ab".
        last.element = -1
        val out = StringBuilder()
        // CodePointCollapser updates last after each append, so only adjacent repeats are dropped;
        // "aba" stays "aba".
        text.codePoints().forEach(CodePointCollapser(last, out))
        return out.toString()
    }

    /**
     * Normalise one token under a space context. Returns null when the token has no key in
     * that context.
     */
    fun normaliseToken(
        token: TextNormalizer.Token,
        space: String,
    ): String? =
        if (space == "") {
            when (token.script) {
                TextNormalizer.Script.LATIN -> {
                    normalise(latinDigraph(token.text))
                }

                TextNormalizer.Script.TAMIL -> {
                    // The order matters here: tamilNuRule sees code points that appendTamil has
                    // already mapped, and collapsing runs last, on its output.
                    normalise(
                        tamilNuRule(
                            buildString {
                                token.text.codePoints().forEach { cp -> appendTamil(cp, this) }
                            },
                        ),
                    )
                }

                else -> {
                    null
                }
            }
        } else if (token.script != TextNormalizer.Script.TAMIL) {
            if (space == "") normalise(token.text) else token.text
        } else {
            // Tamil tokens have no key outside the first context, so findHits skips any span that
            // contains one in that context.
            null
        }

    // Replaces known two-letter sequences first, then single letters.
    private fun latinDigraph(s: String): String {
        val cps = s.codePoints().toArray()
        return buildString {
            var i = 0
            while (i < cps.size) {
                val d =
                    if (i + 1 < cps.size) {
                        with(TextNormalizer) { listOf(cps[i], cps[i + 1]).toStringFromCodePoints() }
                    } else {
                        // At the last code point there is no pair, so only the single-letter table
                        // can apply.
                        null
                    }
                // Pairs are tried before single letters and are consumed left to right without
                // overlap; with three code points, a pair matched at 0–1 leaves the third for the
                // single-letter lookup.
                val mapped = LATIN_DIGRAPHS.firstOrNull { (from, _) -> from == d }?.second
                if (mapped != null) {
                    append(mapped)
                    i += 2
                } else {
                    // Code points that are not in the table are copied unchanged.
                    val single = LATIN_SINGLE[cps[i]]
                    if (single != null) append(single) else appendCodePoint(cps[i])
                    i++
                }
            }
        }
    }

    private val LATIN_DIGRAPHS =
        listOf(
            "" to "",
            "" to "",
            "" to "",
            "" to "",
            "" to "",
            "" to "",
            "" to "",
            "" to "",
            "" to "",
            "" to "",
            "" to "",
        )

    private val LATIN_SINGLE: Map<Int, String> =
        mapOf(
            'b'.code to "",
            'd'.code to "",
            'g'.code to "",
            'c'.code to "",
            'q'.code to "",
            'z'.code to "",
            'j'.code to "",
            'w'.code to "",
            'y'.code to "",
            'e'.code to "",
            'o'.code to "",
            'f'.code to "",
            'x'.code to "",
        )

    private const val PULLI = 0x0BCD

    @JvmStatic
    fun appendTamil(cp: Int, out: StringBuilder) {
        // Code points with no entry, including any outside Tamil, pass through unchanged.
        val m = TAMIL_MAP[cp]
        if (m != null) out.append(m) else out.appendCodePoint(cp)
    }

    /**
     * Collapses a consonant doubled across a pulli (`C + pulli + C`) to the single consonant.
     */
    private fun tamilNuRule(s: String): String {
        val cps = s.codePoints().toArray()
        return buildString {
            var i = 0
            while (i < cps.size) {
                val c = cps[i]
                // The i + 2 bound keeps cps[i + 2] in range, so a consonant and pulli at the very
                // end are kept as they are.
                if (c in TAMIL_CONSONANTS && i + 2 < cps.size && cps[i + 1] == PULLI && cps[i + 2] == c) {
                    i += 2 // skip the first consonant and the pulli; the second consonant is kept
                } else {
                    appendCodePoint(c)
                    i++
                }
            }
        }
    }
}
