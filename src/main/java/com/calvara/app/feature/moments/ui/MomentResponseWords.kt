package com.calvara.app.feature.moments.ui

import android.content.Context
import com.calvara.app.R
import app.moments.Moment
import app.moments.MomentKind
import app.moments.PlanParticipation
import app.moments.PlanState
import app.moments.ResponseDetails
import app.moments.Band

/**
 * Formats response text for moment screens.
 */
object MomentResponseWords {

    /**
     * Response lines for the moment's author:
     *  - SAY: "said more" when the viewer said more, else who asked to say
     *    more; then who felt the same.
     *  - WHO'S IN: "called off" when the plan was called off; then who is
     *    asking; then who is in.
     */
    fun responseWordsFor(moment: Moment): List<ResponseWords> {
        val details = moment.responses.author
        return buildList {
            when (moment.kind) {
                MomentKind.SAY -> {
                    when {
                        // saidMore wins, so when it is set the say-more names are not shown even
                        // if details has them.
                        moment.responses.more != null -> add(ResponseWords(R.string.response_author_said_more))
                        details != null && details.hasSayMore -> add(
                            namesWords(
                                details.sayMore, details.otherSayMore,
                                R.string.response_author_say_more_one, R.string.response_author_say_more_many,
                            ),
                        )
                    }
                    // The "same" line does not depend on the branch above, so it can follow either
                    // say-more line.
                    if (details != null && details.hasSame) add(
                        namesWords(
                            details.same, details.otherSame,
                            R.string.response_author_same_one, R.string.response_author_same_many,
                        ),
                    )
                }
                MomentKind.WHOS_IN -> {
                    // The called-off line comes first but does not hide the asking and in lines
                    // below it.
                    if (moment.responses.plan?.calledOff == true) {
                        add(ResponseWords(R.string.response_author_called_off))
                    }
                    if (details != null && details.hasAsking) add(
                        namesWords(
                            details.asking, details.otherAsking,
                            R.string.response_author_asking_one, R.string.response_author_asking_many,
                        ),
                    )
                    if (details != null && details.hasInPlan) add(
                        namesWords(
                            details.inPlan, details.otherIn,
                            R.string.response_author_in_one, R.string.response_author_in_many,
                        ),
                    )
                }
            }
        }
    }

    /** Joins names into one phrase; with [others], the names are followed by "others". */
    fun joinNames(context: Context, names: List<String>, others: Boolean): String = when {
        // With others, all names fill one slot, comma-joined, whatever their count; for example
        // ["A", "B"] gives "A, B".
        others -> context.getString(R.string.response_names_others, names.joinToString(", "))
        names.size == 1 -> names[0]
        // The else branch handles three or more names; for example [A, B, C] fills the two-name
        // string with "A, B" and "C". formatWords calls this only with a non-empty list.
        names.size == 2 -> context.getString(R.string.response_names_two, names[0], names[1])
        else -> context.getString(
            R.string.response_names_two,
            names.dropLast(1).joinToString(", "), names.last(),
        )
    }

    /**
     * The singular string is used only for exactly one name without others. One name plus others
     * uses many.
     */
    fun namesWords(names: List<String>, others: Boolean, one: Int, many: Int) =
        ResponseWords(if (names.size == 1 && !others) one else many, names, others)

    /** The "same" line's string for the count, or null when there is nothing to show. */
    fun sameWordsFor(details: ResponseDetails?): Int? = details?.let {
        // For the viewer, a null count still gives a string. For anyone else, a null count gives
        // null.
        if (it.mine) {
            when (it.yourBand) {
                Band.SOMEONE -> R.string.response_same_you_someone
                Band.A_FEW -> R.string.response_same_you_few
                Band.MANY -> R.string.response_same_you_many
                null -> R.string.response_same_you
            }
        } else when (it.yourBand) {
            Band.SOMEONE -> R.string.response_same_someone
            Band.A_FEW -> R.string.response_same_few
            Band.MANY -> R.string.response_same_many
            null -> null
        }
    }

    /**
     * The viewer's own standing in a plan, or null when there is none to show
     * (no plan, or the viewer is its author).
     */
    fun planWordsFor(state: PlanState?, authorName: String, same: Boolean): ResponseWords? {
        // REMOVED is checked before calledOff, so a removed viewer sees "removed" even on a
        // called-off plan.
        if (state == null || state.you == PlanParticipation.AUTHOR) return null
        return when {
            state.you == PlanParticipation.REMOVED -> ResponseWords(R.string.response_plan_removed)
            state.calledOff -> ResponseWords(R.string.response_plan_called_off)
            state.you == PlanParticipation.IN -> ResponseWords(R.string.response_plan_in)
            // An asked viewer gets the waiting line with the author's name while the plan is open,
            // and the closed line once it is not.
            state.you == PlanParticipation.ASKED && state.open -> ResponseWords(
                R.string.response_plan_waiting,
                arg = authorName,
            )
            state.you == PlanParticipation.ASKED -> ResponseWords(R.string.response_plan_closed)
            // A viewer with any other standing gets "not taking" only when the plan is closed and
            // same is false.
            !state.open && !same -> ResponseWords(R.string.response_plan_not_taking)
            else -> null
        }
    }

    /**
     * Names take precedence over arg, so words carrying both show only the names.
     */
    fun formatWords(context: Context, words: ResponseWords): String = when {
        words.names.isNotEmpty() ->
            context.getString(words.res, joinNames(context, words.names, words.others))
        words.arg != null -> context.getString(words.res, words.arg)
        else -> context.getString(words.res)
    }
}
