package app.community

/** A verdict on a request, with an optional reason. */
data class Decision(val outcome: DecisionOutcome, val reason: String?)
