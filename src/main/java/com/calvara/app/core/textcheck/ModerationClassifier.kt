package com.calvara.app.core.textcheck

/**
 * The pure classifier — maps a [TextChecker.Result] to a drafter-facing
 * [Outcome]. No Android, no I/O.
 *
 * The strongest signal wins, by four rules:
 *
 *  1. Self-harm pre-empts EVERYTHING, including a doxxing hit — the drafter
 *     is routed to support.
 *  2. Only UNQUOTED evidence counts.
 *  3. The hold bar (3) applies to confirmed hits in the Hold categories
 *     (THREAT / SEXUAL_HARASSMENT / HATE / DOXXING), or to SPAM at ≥3.
 *  4. The collapse bar (2) applies to confirmed hits in the Collapse
 *     categories (HARASSMENT / SEXUAL_HARASSMENT / HATE / THREAT).
 */
internal object ModerationClassifier {

    /**
     * "The strongest category wins" — strongest FIRST. Categories outside
     * the ranking are ignored (self-harm never reaches here; see [classify]).
     */
    private val RANK = listOf("THREAT", "SEXUAL_HARASSMENT", "HATE", "DOXXING", "SPAM", "HARASSMENT")

    /** Rule 3's categories: a confirmed hit at severity 3 can hold a send. */
    private val HOLD = setOf("THREAT", "SEXUAL_HARASSMENT", "HATE", "DOXXING")

    /** Rule 4's categories: a confirmed hit at severity 2 is enough. */
    private val COLLAPSE = setOf("HARASSMENT", "SEXUAL_HARASSMENT", "HATE", "THREAT")

    /**
     * SPAM is held without confirmation. DOXXING is not in COLLAPSE, so it is held only when
     * confirmed at severity 3 or more.
     */
    fun classify(result: TextChecker.Result): Outcome {
        // Rule 1 — self-harm pre-empts everything.
        if (result.selfHarm) return Outcome.Support

        // Rule 2 — only unquoted evidence counts.
        val live = result.evidence.filterNot(TextChecker.Evidence::quoted)

        // Rules 3 and 4 — the HOLD bar (3), SPAM at 3, and the COLLAPSE bar (2).
        val held = live.filter { evidence ->
            (evidence.category in HOLD && evidence.targeted && evidence.severity >= 3) ||
                (evidence.category == "SPAM" && evidence.severity >= 3) ||
                (evidence.category in COLLAPSE && evidence.targeted && evidence.severity >= 2)
        }

        // One global "strongest category", with all of the flagged evidence.
        if (held.isNotEmpty()) {
            // Lowest rank wins, ties → higher severity.
            val strongest = held.minWith(
                compareBy<TextChecker.Evidence>(
                    { RANK.indexOf(it.category) },
                    { -it.severity },
                ),
            )
            // Every held category is in RANK, so indexOf never gives -1 here. Spans cover all held
            // evidence in input order, not only the strongest category, and end is exclusive:
            // start 4, end 9 gives 4..8.
            return Outcome.Care(
                category = strongest.category,
                spans = held.map { it.start until it.end },
            )
        }

        // CONTACT — any remaining unquoted DOXXING hit flags, whatever its
        // severity.
        val contact = live.filter { it.category == "DOXXING" }
        // Reached only when nothing was held, so DOXXING that is unconfirmed or below severity 3
        // lands here.
        if (contact.isNotEmpty()) {
            return Outcome.Contact(contact.map { it.start until it.end })
        }
        return Outcome.None
    }

    /** What the drafter is shown for a checked text. */
    sealed interface Outcome {
        /** Flagged evidence of the strongest [category]. */
        data class Care(val category: String, val spans: List<IntRange>) : Outcome

        /** Contact details found in the text. */
        data class Contact(val spans: List<IntRange>) : Outcome

        /**
         * Also returned when live evidence exists but none passed a bar and none is DOXXING.
         */
        data object None : Outcome

        /** Self-harm signal: route the drafter to support. */
        data object Support : Outcome
    }
}
