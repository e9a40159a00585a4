/*
 * Holds four string lists, each paired with its own flag, and reports which lists are non-empty.
 */
package app.moments

data class AuthorLines(
    val same: List<String>,
    val otherSame: Boolean,
    val sayMore: List<String>,
    val otherSayMore: Boolean,
    val asking: List<String>,
    val otherAsking: Boolean,
    val inPlan: List<String>,
    val otherIn: Boolean,
) {
    /**
     * Checks only the list; otherSame is not consulted.
     */
    val hasSame: Boolean get() = same.isNotEmpty()
    val hasSayMore: Boolean get() = sayMore.isNotEmpty()
    val hasAsking: Boolean get() = asking.isNotEmpty()
    val hasInPlan: Boolean get() = inPlan.isNotEmpty()
}
