package com.calvara.app.feature.auth.domain

import java.text.Normalizer

// Pure domain logic, no IO. Errors are returned as values, not thrown.

object NameValidator {

    // Length limits, counted in code points rather than UTF-16 units.
    const val MIN = 2
    const val MAX = 60

    enum class NameCheckResult {
        OK,
        TOO_SHORT,
        TOO_LONG,
        NOT_A_NAME,
    }

    // Accept every letter, the few punctuation marks real names use, and
    // spaces. Reject digits, control chars, emoji, symbols.
    fun validateName(input: String): NameCheckResult {
        // This counts code points, so a surrogate pair counts once and each combining mark counts
        // on its own. TOO_LONG is decided before any character is inspected.
        val graphemes = input.codePointCount(0, input.length)
        if (graphemes > MAX) return NameCheckResult.TOO_LONG
        var letters = 0
        var i = 0
        while (i < input.length) {
            val cp = input.codePointAt(i)
            // Stepping by charCount keeps a surrogate pair from being read as two halves.
            i += Character.charCount(cp)
            if (Character.isLetter(cp)) letters++
            else if (!isAcceptablePunctuationCategory(cp)) return NameCheckResult.NOT_A_NAME
        }
        // MIN applies to the total and to letters alone: "A." has 2 code points but 1 letter, so
        // it is TOO_SHORT. Because the scan runs first, a short input with a bad character returns
        // NOT_A_NAME, and "" returns TOO_SHORT.
        if (graphemes < MIN || letters < MIN) return NameCheckResult.TOO_SHORT
        return NameCheckResult.OK
    }

    // NFC-normalize, trim, and collapse runs of whitespace to a single space.
    fun normalizeName(input: String): String {
        // NFC composes a base letter and mark into one code point where possible, which lowers the
        // count validateName sees.
        val nfc = Normalizer.normalize(input, Normalizer.Form.NFC)
        return nfc.trim().replace(Regex("\\s+"), " ")
    }

    // Allow: Mn/Mc (combining marks), the ASCII space, and a small allowlist
    // of punctuation: . ' ’ - and ZWNJ/ZWJ.
    private fun isAcceptablePunctuationCategory(cp: Int): Boolean {
        val type = Character.getType(cp)
        // Marks are accepted here but never counted as letters.
        if (type == Character.NON_SPACING_MARK.toInt()) return true
        if (type == Character.COMBINING_SPACING_MARK.toInt()) return true
        // Only U+0020 is allowed, so tabs and other space characters give NOT_A_NAME.
        if (cp == 0x20) return true // space
        if (cp == 0x2E) return true // '.'
        if (cp == 0x27) return true // "'" ASCII
        if (cp == 0x2019) return true // RIGHT SINGLE QUOTATION MARK ('’')
        if (cp == 0x2D) return true // '-'
        if (cp == 0x200C) return true // ZWNJ
        if (cp == 0x200D) return true // ZWJ
        return false
    }
}
