package com.calvara.app.core.textcheck

import java.security.MessageDigest

/**
 * Offline lexicon checker. The lexicon holds only hashed keys: candidate token spans are
 * normalised, hashed and looked up, and only hit metadata is returned.
 */
class LexiconChecker(lines: List<String>) {
    companion object {
        const val ASSET = "textcheck/lexicon-v1.keys"
        const val MAGIC = "SSLEX1"

        private val SPACES = listOf(
            "",
            "",
            "",
        )

        // Tokens per phrase to probe.
        private const val MAX_TOKENS = 5

        // Shortest trailing prefix, in code points, that is probed.
        private const val MIN_PREFIX = 5

        // First 8 bytes of SHA-256, as lowercase hex.
        private const val HEX = "0123456789abcdef"

        fun hash(
            space: String,
            toks: List<String>,
        ): String {
            val inner = "SSLEX1|$space|${toks.joinToString(" ")}".toByteArray(Charsets.UTF_8)
            val dig = MessageDigest.getInstance("SHA-256").digest(inner)
            return buildString(16) {
                for (b in dig.take(8)) {
                    val v = b.toInt() and 0xFF
                    append(HEX[v shr 4])
                    append(HEX[v and 0x0F])
                }
            }
        }
    }

    private data class Entry(
        val kind: String,
        val severity: Int,
        val prefix: Boolean,
        val tokens: Int,
    )

    val version: String
    private val entries: Map<String, Entry>

    init {
        // Strip line endings and drop blank lines; the first line is the header.
        val lineList = lines.map { it.trimEnd('\r', '\n') }.filter { it.isNotBlank() }
        val head = lineList.first().split('\t')
        require(head[0] == "SSLEX1" && head[2] == "norm-1") { "not a lex file for this normaliser" }
        version = head[1]
        entries =
            lineList.drop(1).associate {
                val t = it.split('\t')
                t[0] to Entry(t[1], t[2].toInt(), t[3] == "prefix", t[4].toInt())
            }
    }

    data class Hit(
        val kind: String,
        val severity: Int,
        val first: Int,
        val last: Int,
    )

    fun findHits(tokens: List<TextNormalizer.Token>): List<Hit> {
        val hits = linkedSetOf<Hit>()
        for (i in tokens.indices) {
            for (span in 1..MAX_TOKENS) {
                if (i + span > tokens.size) break
                for (space in SPACES) {
                    val normalised =
                        tokens
                            .subList(i, i + span)
                            .map { Normaliser.normaliseToken(it, space) }
                    // A token outside this space context rules the whole span out.
                    if (normalised.any { it == null }) continue
                    val toks = normalised.map { it!! }
                    val exact = entries[hash(space, toks)]
                    if (exact != null && exact.tokens == span) {
                        hits += Hit(exact.kind, exact.severity, i, i + span)
                        continue
                    }
                    // Trailing prefix: shorten the last token one code point at a time.
                    val lastCps =
                        toks
                            .last()
                            .codePoints()
                            .toArray()
                    for (keep in lastCps.size - 1 downTo MIN_PREFIX) {
                        val lastPrefix = with(TextNormalizer) { lastCps.take(keep).toStringFromCodePoints() }
                        val probe = toks.dropLast(1) + lastPrefix
                        val pre = entries[hash(space, probe)]
                        if (pre != null && pre.prefix && pre.tokens == span) {
                            hits += Hit(pre.kind, pre.severity, i, i + span)
                            break
                        }
                    }
                }
            }
        }
        return hits.toList()
    }
}
