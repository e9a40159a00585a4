package app.community

/**
 * Example: firstYear 2020, lastYear 2022 gives years 2020, 2021, 2022; reversed bounds give none.
 */
data class Programme(
    val code: String,
    val label: String,
    val postgraduate: Boolean,
    val firstYear: Int,
    val lastYear: Int,
) {
    /** Graduation years offered for this programme, oldest first. */
    val years: List<Int>
        get() = if (lastYear >= firstYear) (firstYear..lastYear).toList() else emptyList()
}
