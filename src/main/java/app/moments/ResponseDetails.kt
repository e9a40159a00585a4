package app.moments

/** The viewer's "same" on a moment: whether it is set, and how many others felt the same. */
data class ResponseDetails(val mine: Boolean, val yourBand: Band?)
