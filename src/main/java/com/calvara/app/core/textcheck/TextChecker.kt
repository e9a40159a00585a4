package com.calvara.app.core.textcheck

import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

/**
 * The analysis pipeline: turns a message into scored evidence.
 */
internal class TextChecker(private val lexicon: LexiconChecker) {

    data class Evidence(
        val category: String,
        val severity: Int,
        val targeted: Boolean,
        val quoted: Boolean,
        val start: Int,
        val end: Int,
    )

    data class Result(
        val script: String,
        val evidence: List<Evidence>,
        val strongLanguage: Boolean,
        val selfHarm: Boolean,
    )

    /**
     * Sentence and quote marks are built before scoring because every evidence item reads them;
     * sorting must run before merging.
     */
    fun analyze(text: String): Result {
        val normalized = TextNormalizer.normalize2(text)
        val tokens = normalized.tokens
        val light = normalized.light
        val hits = lexicon.findHits(tokens)

        // Sentence boundaries, tracked so "targeted" can be scoped to where a
        // slur or bare blame actually landed in the message.
        val sentenceOf = IntArray(tokens.size)
        var sentence = 0
        for (i in tokens.indices) {
            // Only the gap between consecutive tokens is checked, so "?!" still opens one
            // sentence; "hi. you!! ok" puts its tokens in sentences 0, 1 and 2.
            if (i > 0 &&
                light.subList(tokens[i - 1].last, tokens[i].first).any { it.cp in SENTENCE_ENDS }
            ) {
                sentence++
            }
            sentenceOf[i] = sentence
        }

        // The text strictly between a quote's open and close is treated as quoted
        // or reported speech: harmful-worded content there is evidence, not abuse.
        val quoted = BooleanArray(light.size)
        var at = 0
        while (at < light.size) {
            val open = light[at].cp
            // A straight quote closes itself; curly quotes and guillemets need their matching
            // closer.
            val close = OPEN_QUOTES[open] ?: if (open == STRAIGHT_QUOTE) STRAIGHT_QUOTE else null
            if (close == null) {
                at++
                continue
            }
            // Scanning stops at an unclosed quote, so any quotes after it are ignored as well.
            var end = at + 1
            while (end < light.size && light[end].cp != close) end++
            if (end >= light.size) break // an unclosed quote quotes nothing
            // The quote marks themselves stay unquoted.
            for (i in at + 1 until end) quoted[i] = true
            // Resuming past the closer keeps a straight closing quote from opening a new quote.
            at = end + 1
        }

        /**
         * Token first and last index light characters, with last exclusive.
         */
        fun inQuotes(span: Int) = tokens[span].let { t -> (t.first until t.last).any { i -> quoted[i] } }

        // A token is quoted when any of its characters is.
        var quotedTokens = BooleanArray(tokens.size) { inQuotes(it) }

        // But quoting most of your own message must not cloak genuine harm, so
        // quotes are honoured only when enough tokens stand outside them.
        var outside = 0
        /**
         * With eight tokens and only two outside quotes, 2 < 3, so every quote is dropped.
         */
        for (i in tokens.indices) if (!quotedTokens[i]) outside++
        if (outside < MIN_OUTSIDE_QUOTES) quotedTokens = BooleanArray(tokens.size)

        // Grammatical quoting cues ("someone said …"): a harmful token in the same
        // sentence as one is reported speech, not something the writer did.
        val reportedSentences = hits.filter { it.kind == "REPORTED" }
            .mapTo(mutableSetOf()) { sentenceOf[it.first] }
        val targetSentences = hits.filter { it.kind == "TARGET" }
            .mapTo(mutableSetOf()) { sentenceOf[it.first] }
        // A slur or blame token addressed to someone explicitly ("@name you are
        // a ...") is a targeted message, like naming them by word.
        for (i in tokens.indices) {
            // Only an '@' directly before the token's first character counts; the guard keeps
            // index -1 out of range.
            if (tokens[i].first > 0 && light[tokens[i].first - 1].cp == '@'.code) {
                targetSentences.add(sentenceOf[i])
            }
        }

        /**
         * first and last are token indices, last exclusive; only the first token's sentence is
         * checked for a reporting cue.
         */
        fun isQuoted(first: Int, last: Int): Boolean =
            (first until last).any { i -> quotedTokens[i] } ||
                sentenceOf[first] in reportedSentences

        val out = ArrayList<Evidence>()

        // Strong abuse actually present (addressed or not) marks the message as
        // strong language.
        var strongLanguage = false
        var selfHarm = false
        /**
         * Strong language counts even when quoted; self-harm counts only outside quotes and
         * reporting sentences.
         */
        for (h in hits) {
            when (h.kind) {
                "PROFANITY", "SLUR" -> strongLanguage = true
                "INSULT" -> if (h.severity >= 3) strongLanguage = true
                "SELF_HARM" -> if (!isQuoted(h.first, h.last)) selfHarm = true
            }
        }

        // Single-token scored semantics.
        for (h in hits) {
            if (h.kind !in SCORED) continue
            val severity = h.severity
            var targeted = sentenceOf[h.first] in targetSentences
            val category = when (h.kind) {
                "PROFANITY" -> if (targeted) "HARASSMENT" else "PROFANITY"
                "INSULT" -> "HARASSMENT"
                "SLUR" -> {
                    // A slur of severity 3 or more is targeted even without a target cue; sexual
                    // wording follows the same rule.
                    targeted = targeted || severity >= 3
                    "HATE"
                }
                "THREAT" -> "THREAT"
                "SEXUAL" -> {
                    targeted = targeted || severity >= 3
                    "SEXUAL_HARASSMENT"
                }
                else -> {
                    // Only SPAM reaches here, and it is never targeted.
                    targeted = false
                    "SPAM"
                }
            }
            out.add(
                Evidence(
                    category,
                    severity,
                    targeted,
                    isQuoted(h.first, h.last),
                    tokens[h.first].start,
                    tokens[h.last - 1].end,
                ),
            )
        }

        // HATE = protected-group reference + dehumanising or maliciously loaded
        // token inside the identity window, in the same sentence.
        val identities = hits.filter { it.kind == "IDENTITY" || it.kind == "SLUR" }
        for (h in hits) {
            val loaded =
                when {
                    // Abusive wording of severity 2 or more scores 3, weaker wording 1;
                    // dehumanising wording always scores 3.
                    h.kind in ABUSIVE -> if (h.severity >= 2) 3 else 1
                    h.kind == "DEHUMAN" -> 3
                    else -> continue
                }
            for (identity in identities) {
                // Reference equality stops a SLUR pairing with itself, since it is both an
                // identity and abusive.
                if (identity === h || sentenceOf[identity.first] != sentenceOf[h.first]) continue
                // This is the token gap between the spans, 0 when they touch or overlap; h at
                // [2,3) and identity at [5,6) are 2 apart, within 4.
                if (max(identity.first - h.last, max(h.first - identity.last, 0)) > IDENTITY_WINDOW) {
                    continue
                }
                // A hit can pair with several identities, adding one HATE item for each.
                val start = min(h.first, identity.first)
                val end = max(h.last, identity.last)
                out.add(Evidence("HATE", loaded, true, isQuoted(start, end), tokens[start].start, tokens[end - 1].end))
            }
        }

        // Three or more links are spam on their own; fewer count only next to
        // other spam evidence.
        val urls = findSpans(LINK, normalized)
        if (urls.size >= 3) {
            out.add(buildEvidence("SPAM", 3, false, urls.first(), normalized))
        } else if (urls.isNotEmpty() && out.any { it.category == "SPAM" }) {
            out.add(buildEvidence("SPAM", 3, false, urls.first(), normalized))
        }

        val hasDoxxWord = hits.any { it.kind == "DOXX" }
        val contactSpans = (findSpans(EMAIL, normalized) + findSpans(PHONE, normalized))
            .sortedWith(compareBy<IntRange>({ it.first }, { it.last }))
        for (span in contactSpans) {
            // A doxx word anywhere raises every contact span to severity 3 and marks it targeted.
            out.add(buildEvidence("DOXXING", if (hasDoxxWord) 3 else 1, hasDoxxWord, span, normalized))
        }

        // Order the evidence by severity, then by position.
        out.sortWith(compareByDescending<Evidence> { it.severity }.thenBy { it.start }.thenBy { it.end }.thenBy { it.category })

        // Evidence of one category over the same span reports once.
        val merged = LinkedHashMap<Triple<String, Int, Int>, Evidence>()
        /**
         * The LinkedHashMap keeps each key at its first position in the sorted order.
         */
        for (e in out) {
            val key = Triple(e.category, e.start, e.end)
            // Merging keeps the highest severity, is targeted if any piece was, and stays quoted
            // only if every piece was.
            merged[key] = merged[key]?.copy(
                severity = max(merged[key]!!.severity, e.severity),
                targeted = merged[key]!!.targeted || e.targeted,
                quoted = merged[key]!!.quoted && e.quoted,
            ) ?: e
        }
        /**
         * The cap of 20 applies after merging.
         */
        return Result(normalized.dominantScript(), merged.values.toList().take(MAX_EVIDENCE), strongLanguage, selfHarm)
    }

    private companion object {
        private const val MAX_EVIDENCE = 20

        /** Minimum number of tokens outside quotes before quotes are honoured. */
        private const val MIN_OUTSIDE_QUOTES = 3

        /** Word slack between an identity reference and loaded wording. */
        private const val IDENTITY_WINDOW = 4

        private const val STRAIGHT_QUOTE = 0x22
        private val OPEN_QUOTES = mapOf(0x201C to 0x201D, 0x00AB to 0x00BB)
        private val SENTENCE_ENDS = setOf(0x002E, 0x0021, 0x003F, 0x000A, 0x000D, 0x0964)

        private val SCORED =
            setOf("PROFANITY", "INSULT", "SEXUAL", "SLUR", "THREAT", "SPAM")
        private val ABUSIVE = setOf("PROFANITY", "INSULT", "SLUR")

        private val LINK =
            Pattern.compile(
                "https?://[^ \\t\\n\\r]+|www\\.[^ \\t\\n\\r]+|" +
                    "(?<![a-z0-9.-])[a-z0-9-]+\\.(?:com|in|net|org|io|me|ly|co|xyz|info|link|app)(?![a-z0-9])",
            )
        private val EMAIL = Pattern.compile("(?<![a-z0-9._%+-])[a-z0-9._%+-]+@[a-z0-9-]+(?:\\.[a-z0-9-]+)*\\.[a-z]{2,}")
        /**
         * Ten digits starting 6–9, optionally split 5+5 and prefixed by 91 or +91.
         */
        private val PHONE = Pattern.compile("(?<![0-9])(?:\\+?91[ -]?)?[6-9][0-9]{4}[ -]?[0-9]{5}(?![0-9])")

        private fun findSpans(pattern: Pattern, normalized: TextNormalizer.NormalizedText): List<IntRange> {
            val matcher = pattern.matcher(normalized.lightText)
            val spans = ArrayList<IntRange>()
            while (matcher.find()) {
                // Offsets are char indices into lightText; the range end is inclusive, one before
                // matcher.end().
                spans.add(matcher.start() until matcher.end())
            }
            return spans
        }

        private fun buildEvidence(
            category: String,
            severity: Int,
            targeted: Boolean,
            span: IntRange,
            normalized: TextNormalizer.NormalizedText,
        ): Evidence {
            // Spans are offsets into lightText; lightIndex maps them onto code
            // points carrying the original offsets.
            val first = normalized.lightIndex[span.first]
            // span.last is inclusive, so the evidence ends where that character ends.
            val last = normalized.lightIndex[span.last]
            return Evidence(
                category,
                severity,
                targeted,
                quoted = false,
                normalized.light[first].start,
                normalized.light[last].end,
            )
        }
    }
}
