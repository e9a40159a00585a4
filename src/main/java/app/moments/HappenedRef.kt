package app.moments

/** A reference to another moment: its id and, if present, its text. */
data class HappenedRef(val id: String, val text: String?)
