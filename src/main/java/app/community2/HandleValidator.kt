package app.community2

import java.util.regex.Pattern

object HandleValidator {

    // 3–20 chars: a lowercase letter first, then lowercase letters, digits, '_' or '.', not ending in '.'.
    private val FORMAT = Regex("^[a-z][a-z0-9_.]{1,18}[a-z0-9_]\$")

    private val RESERVED = setOf(
        "admin", "administrator", "moderator", "mod", "support",
        "help", "official", "team", "staff", "security",
        "exampleapp", "examplecorp", "system", "root", "null", "undefined",
        "me", "you", "anonymous", "deleted", "police", "emergency", "sos"
    )

    // Reserved names are also matched with digits, '_' and '.' removed.
    @JvmStatic
    fun validate(handle: String): HandleValidity = when {
        // Checks run in order, so the reserved checks only see handles that passed both format
        // checks.
        !FORMAT.matches(handle) -> HandleValidity.INVALID_FORMAT
        handle.contains("..") -> HandleValidity.INVALID_FORMAT
        // Digits, '_' and '.' are stripped first, so "admin_01" becomes "admin" and is rejected as
        // reserved.
        Pattern.compile("[0-9_.]").matcher(handle).replaceAll("") in RESERVED -> HandleValidity.RESERVED
        handle in RESERVED -> HandleValidity.RESERVED
        else -> HandleValidity.OK
    }

    // Trims the raw text, applies the "@" step and lowercases the result.
    @JvmStatic
    fun normalize(raw: String): String =
        raw.trim().removePrefix("@").lowercase()

    enum class HandleValidity { OK, INVALID_FORMAT, RESERVED }
}
