package visibility

/** Answers whether notification content (message previews) may be shown. */
typealias ContentVisibility = suspend () -> Boolean
