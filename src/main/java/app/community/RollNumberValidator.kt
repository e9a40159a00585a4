package app.community

/**
 * Local check of a roll number's shape. It checks shape only, never whether the number exists.
 */
object RollNumberValidator {

    /**
     * After normalizing, 4–15 letters or digits, at least one digit; "ab-12/34" becomes "AB1234"
     * and passes.
     */
    private val ROLL = Regex("^(?=.*[0-9])[A-Z0-9]{4,15}$")

    @JvmStatic
    fun isValid(raw: String?): Boolean {
        val rollNumber = normalize(raw) ?: return false
        return ROLL.matches(rollNumber)
    }

    /**
     * Uppercase and strip whitespace, slashes, dots and dashes. Blank-to-null.
     */
    @JvmStatic
    fun normalize(raw: String?): String? {
        val rollNumber = raw?.trim()?.uppercase()
            ?.replace(Regex("[\\s\\-/.]"), "")
            .orEmpty()
        return rollNumber.ifEmpty { null }
    }
}
