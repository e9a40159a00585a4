/*
 * Normalizes text for rule-based matching. normalize2 walks the input's code points through these
 * steps in order: invisible removal, per-cluster NFKC, homoglyph and accent folding, ASCII
 * lowercasing, then leet substitution, separator collapse and run compression. Each resulting
 * CharInfo keeps the code-point span of the input it came from, so hits in normalized text can be
 * traced back. NormalizedText holds the full result plus a lighter copy taken before leet
 * handling, and derives strings, script-tagged word tokens and an index map from them.
 */
package com.calvara.app.core.textcheck

/**
 * Deterministic, rule-based text normalizer. Same rules for every language.
 */
object TextNormalizer {

    const val VERSION = "norm-1"

    // Single invisible / filler code points that are dropped.
    private val INVISIBLE_SINGLE: Set<Int> = setOf(173, 847, 1564, 4447, 4448, 6068, 6069, 12644, 65279, 65440)

    // Invisible code point ranges (variation selectors, zero-width and bidi controls, tags, ...).
    private val INVISIBLE_RANGES: List<IntRange> = listOf(
        6155..6159,
        8203..8207,
        8234..8238,
        8288..8292,
        8294..8303,
        65024..65039,
        119155..119162,
        917504..917631,
        917760..917999,
    )

    // Cyrillic / Greek / IPA look-alikes → Latin letter.
    private val HOMOGLYPHS: Map<Int, Char> = mapOf(
        305 to 'i',
        1072 to 'a',
        1077 to 'e',
        1086 to 'o',
        1088 to 'p',
        1089 to 'c',
        1091 to 'y',
        1093 to 'x',
        1082 to 'k',
        1084 to 'm',
        1090 to 't',
        1085 to 'h',
        1074 to 'b',
        1110 to 'i',
        1112 to 'j',
        1109 to 's',
        1281 to 'd',
        1040 to 'a',
        1045 to 'e',
        1054 to 'o',
        1056 to 'p',
        1057 to 'c',
        1058 to 't',
        1053 to 'h',
        1050 to 'k',
        1052 to 'm',
        1042 to 'b',
        1061 to 'x',
        1059 to 'y',
        1030 to 'i',
        1032 to 'j',
        1029 to 's',
        945 to 'a',
        959 to 'o',
        961 to 'p',
        957 to 'v',
        964 to 't',
        953 to 'i',
        954 to 'k',
        949 to 'e',
        965 to 'u',
        967 to 'x',
        913 to 'a',
        914 to 'b',
        917 to 'e',
        918 to 'z',
        919 to 'h',
        921 to 'i',
        922 to 'k',
        924 to 'm',
        925 to 'n',
        927 to 'o',
        929 to 'p',
        932 to 't',
        933 to 'y',
        935 to 'x',
        609 to 'g',
    )

    /**
     * Digits and symbols read as letters; step 3 of normalize2 applies them only under its run
     * rules.
     */
    private val LEET: Map<Int, Char> = mapOf(
        48 to 'o',
        49 to 'i',
        51 to 'e',
        52 to 'a',
        53 to 's',
        55 to 't',
        56 to 'b',
        64 to 'a',
        36 to 's',
        33 to 'i',
        124 to 'i',
        8364 to 'e',
    )

    // '!' and '|' only count as leet strictly between letters.
    private val INTERIOR_ONLY: Set<Int> = setOf(33, 124)

    // '@' only counts as leet after a letter.
    private val AFTER_LETTER_ONLY: Set<Int> = setOf(64)

    // ' ', '.', '-', '_', '*', '/'
    private val SEPARATORS: Set<Int> = setOf(32, 46, 45, 95, 42, 47)

    /**
     * cp is mutable because normalize2 rewrites it in place; start and end are input code-point
     * indices, with end exclusive.
     */
    class CharInfo(var cp: Int, val start: Int, val end: Int)

    /**
     * first and last are indices into NormalizedText.chars, with last exclusive; start and end are
     * the input span.
     */
    data class Token(
        val text: String,
        val start: Int,
        val end: Int,
        val script: Script,
        val first: Int,
        val last: Int,
    )

    enum class Script { TAMIL, LATIN, MIXED, OTHER }

    fun List<Int>.toStringFromCodePoints(): String {
        val sb = StringBuilder()
        for (cp in this) sb.appendCodePoint(cp)
        return sb.toString()
    }

    /**
     * The script checks and the leet and separator steps all rely on this test, so they only see
     * ASCII letters after folding.
     */
    fun isAsciiLowercase(cp: Int): Boolean = cp in 97..122

    /** Letters, combining marks and decimal digits. */
    fun isWordChar(cp: Int): Boolean = when (Character.getType(cp).toByte()) {
        Character.UPPERCASE_LETTER, Character.LOWERCASE_LETTER, Character.TITLECASE_LETTER,
        Character.MODIFIER_LETTER, Character.OTHER_LETTER,
        Character.NON_SPACING_MARK, Character.ENCLOSING_MARK, Character.COMBINING_SPACING_MARK,
        Character.DECIMAL_DIGIT_NUMBER -> true
        else -> false
    }

    /** ASCII letter at [i] with no ASCII letter directly before or after it. */
    fun isSingleLetter(chars: List<CharInfo>, n: Int, i: Int): Boolean =
        isAsciiLowercase(chars[i].cp) &&
            (i == 0 || !isAsciiLowercase(chars[i - 1].cp)) &&
            (i == n - 1 || !isAsciiLowercase(chars[i + 1].cp))

    /**
     * chars is the fully normalized sequence; light is the snapshot before leet, separator
     * collapse and run compression.
     */
    class NormalizedText(val chars: List<CharInfo>, val light: ArrayList<CharInfo>) {
        val text: String = chars.map { it.cp }.toStringFromCodePoints()
        val lightText: String = light.map { it.cp }.toStringFromCodePoints()
        val tokens: List<Token> = computeTokens()

        /** lightText char index → light index. */
        val lightIndex: IntArray = IntArray(lightText.length).also { arr ->
            var p = 0
            // A supplementary code point fills two UTF-16 slots, e.g. light [a, U+1F600] gives
            // lightText length 3 and lightIndex [0,1,1].
            for ((ci, c) in light.withIndex()) {
                repeat(Character.charCount(c.cp)) { arr[p++] = ci }
            }
        }

        private fun computeTokens(): List<Token> {
            val out = ArrayList<Token>()
            var i = 0
            val n = chars.size
            while (i < n) {
                // Maximal runs of word chars become tokens; anything else splits them.
                if (!isWordChar(chars[i].cp)) { i++; continue }
                val start = i
                while (i < n && isWordChar(chars[i].cp)) i++
                val seg = (start until i).map { chars[it].cp }
                // A token is MIXED only when one run holds both a code point in this range and an
                // ASCII letter.
                val hasTamil = seg.any { it in 0x0B80..0x0BFF }
                val hasLatin = seg.any { isAsciiLowercase(it) }
                val script = when {
                    hasTamil && hasLatin -> Script.MIXED
                    hasTamil -> Script.TAMIL
                    hasLatin -> Script.LATIN
                    else -> Script.OTHER
                }
                out.add(Token(seg.toStringFromCodePoints(), chars[start].start, chars[i - 1].end, script, start, i))
            }
            return out
        }

        // OTHER tokens are ignored, so digit-only text gives NONE; TAMIL and LATIN tokens together
        // give MIXED.
        fun dominantScript(): String {
            val scripts = tokens.map { it.script }.filter { it != Script.OTHER }.toSet()
            return when {
                scripts.isEmpty() -> "NONE"
                scripts == setOf(Script.TAMIL) -> "TAMIL"
                scripts == setOf(Script.LATIN) -> "LATIN"
                else -> "MIXED"
            }
        }
    }

    fun normalize2(input: String): NormalizedText {
        // All later start/end values index this code-point array, not UTF-16 chars.
        val cps = input.codePoints().toArray()
        val n = cps.size

        // 1) Drop invisibles (code-point based, so supplementary-plane chars are safe).
        val keep = (0 until n).filter { i ->
            val cp = cps[i]
            cp !in INVISIBLE_SINGLE && INVISIBLE_RANGES.none { cp in it }
        }

        // 2) Per base char plus its combining marks: NFKC, then confusables,
        //    Latin diacritics, case — all per code point.
        val g = ArrayList<CharInfo>()
        val ki = keep.size
        var p = 0
        // Groups a base code point with the combining marks after it; a leading mark starts its
        // own group because q begins at p+1.
        while (p < ki) {
            var q = p + 1
            while (q < ki) {
                val type = Character.getType(cps[keep[q]]).toByte()
                if (type != Character.NON_SPACING_MARK && type != Character.ENCLOSING_MARK &&
                    type != Character.COMBINING_SPACING_MARK
                ) break
                q++
            }
            val origStart = keep[p]
            val origEnd = keep[q - 1] + 1
            val runText = (p until q).map { cps[keep[it]] }.toStringFromCodePoints()
            val normalized = java.text.Normalizer.normalize(runText, java.text.Normalizer.Form.NFKC)
            // NFKC may expand or compose a group, so every output code point gets the whole
            // group's span.
            normalized.codePoints().forEach { ncp -> g.add(CharInfo(ncp, origStart, origEnd)) }
            p = q
        }
        for (c in g) {
            val mapped = HOMOGLYPHS[c.cp]
            // Accented Latin → base letter.
            when {
                // A homoglyph mapping takes precedence; otherwise, in the accented range, NFD's
                // first code point is kept as the base and its marks are discarded.
                mapped != null -> c.cp = mapped.code
                c.cp in 0x00C0..0x024F -> {
                    val decomposed = java.text.Normalizer.normalize(String(Character.toChars(c.cp)), java.text.Normalizer.Form.NFD)
                    c.cp = decomposed.codePointAt(0)
                }
            }
            // Only ASCII uppercase is folded here, by adding 0x20.
            if (c.cp in 0x41..0x5A) c.cp += 0x20
        }

        // Snapshot before leet and separator handling.
        val light = ArrayList<CharInfo>(g.size)
        // These are copies, because steps 3 to 5 mutate or drop entries of g and light must keep
        // the folded text.
        for (c in g) light.add(CharInfo(c.cp, c.start, c.end))

        // 3) Leet — only in runs of letters/leet chars that contain at least one letter.
        //    '!' and '|' only between letters, '@' only after a letter.
        val size = g.size
        var a = 0
        while (a < size) {
            // A run spans letters and leet chars together, e.g. "h3ll0" is one run with letters at
            // 0, 2 and 3, giving "hello"; "2024" has no letters and is left as is.
            if (!isAsciiLowercase(g[a].cp) && g[a].cp !in LEET) { a++; continue }
            val s = a
            while (a < size && (isAsciiLowercase(g[a].cp) || g[a].cp in LEET)) a++
            val letters = (s until a).filter { isAsciiLowercase(g[it].cp) }
            if (letters.isNotEmpty()) {
                val firstLetter = letters.first()
                val lastLetter = letters.last()
                for (k in s until a) {
                    val cp = g[k].cp
                    val mapped = LEET[cp] ?: continue
                    // '!' or '|' must lie strictly between the first and last letter of the run,
                    // and '@' must come after the first letter, so "a@" maps but "@a" does not.
                    if ((cp !in INTERIOR_ONLY || (firstLetter < k && k < lastLetter)) &&
                        (cp !in AFTER_LETTER_ONLY || firstLetter < k)
                    ) g[k].cp = mapped.code
                }
            }
        }

        // 4) Separator collapse: 3+ single letters joined by single separator chars
        //    are glued together (s.h.i.t → shit).
        val drop = HashSet<Int>()
        var x = 0
        while (x < size) {
            // Letters are tested after leet, so "5.h.1.t" can also collapse.
            if (!isSingleLetter(g, size, x)) { x++; continue }
            val run = arrayListOf(x)
            while (run.last() + 2 < size &&
                g[run.last() + 1].cp in SEPARATORS &&
                isSingleLetter(g, size, run.last() + 2)) { run.add(run.last() + 2) }
            // For "s.h.i.t" the run is [0,2,4,6], so separators 1, 3 and 5 are dropped; a
            // two-letter run such as "a.b" is kept.
            if (run.size >= 3) run.dropLast(1).forEach { idx -> drop.add(idx + 1) }
            // Scanning resumes after the run's last letter, which is not tried again as a new
            // start.
            x = run.last() + 1
        }
        // kept shares CharInfo objects with g, so it carries no copies.
        val kept = ArrayList(g.filterIndexed { idx, _ -> idx !in drop })

        // 5) Run compression: 3+ equal chars → 2.
        val out = ArrayList<CharInfo>()
        for (c in kept) {
            // Compares against the output so far: "aaaa" becomes "aa", and the surviving entries
            // keep their own spans.
            if (out.size >= 2 && out[out.size - 1].cp == c.cp && out[out.size - 2].cp == c.cp) continue
            out.add(c)
        }

        return NormalizedText(out, light)
    }
}
