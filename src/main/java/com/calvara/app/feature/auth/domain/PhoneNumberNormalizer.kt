package com.calvara.app.feature.auth.domain

// Pure domain logic: no platform APIs, no IO.
object PhoneNumberNormalizer {

    /**
     * Any decimal digits count, including non-ASCII ones Char.isDigit accepts: "Code: 12-34 56"
     * gives "123456". Fewer digits give a shorter string, and an empty body gives "".
     */
    const val CODE_LENGTH = 6

    // India (+91) only: a 10-digit mobile that starts [6-9].
    private val MOBILE = Regex("^[6-9][0-9]{9}$")
    private val SEPARATORS = Regex("[\\s().-]")

    /**
     * Extract a verification code from an arbitrary SMS body: all decimal
     * digits in order, at most the first [CODE_LENGTH].
     */
    fun extractCode(body: String): String =
        body.filter { it.isDigit() }.take(CODE_LENGTH)

    /**
     * Coerce a handset number into E.164 for the single supported region
     * (+91). Returns null when it is not a usable mobile.
     */
    fun normalizeMobile(input: String?): String? {
        val trimmed = input?.trim() ?: return null
        // Separators go first, so "+91 (98765) 43210" becomes "+919876543210" before the prefix
        // checks.
        var digits = SEPARATORS.replace(trimmed, "")

        if (digits.startsWith("+91")) {
            digits = digits.removePrefix("+91")
        } else if (digits.startsWith("+")) {
            // Any non-+91 country code is rejected.
            return null
        } else if (digits.length == 12 && digits.startsWith("91")) {
            // The length guard strips "91" only from a 12-digit form, so a 10-digit number like
            // 9123456789 is left whole.
            digits = digits.substring(2)
        } else if (digits.length == 11 && digits.startsWith("0")) {
            // Trunk-prefixed local form.
            digits = digits.substring(1)
        }

        // This one check covers every branch. Leftover letters, "+" or a wrong length all return
        // null.
        if (!MOBILE.matches(digits)) return null
        return "+91$digits"
    }
}
