package com.calvara.app.feature.moments.ui

import com.calvara.app.core.network.ApiResult
import app.moments.DailyQuestion
import app.moments.HappenedRef
import app.moments.Moment
import app.moments.MomentAudience
import app.moments.MomentKind
import java.time.Instant
import java.time.LocalTime

/**
 * Everything the create screen draws.
 */
data class CreateUiState(
    val loading: Boolean = true,
    val needsMembership: Boolean = false,
    val kind: MomentKind = MomentKind.SAY,
    val audience: MomentAudience? = null,
    val text: String = "",
    val where: String = "",
    val planTime: LocalTime? = null,
    val question: DailyQuestion? = null,
    val happened: HappenedRef? = null,
    /** End of the user's new-member period, if any. */
    val newMemberUntil: Instant? = null,
    val photo: DraftPhoto? = null,
    val preparingPhoto: Boolean = false,
    val photoUnreadable: Boolean = false,
    val sharing: Boolean = false,
    val shared: Moment? = null,
    val finished: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
) {
    // Text of 1..500 code points (or empty with a photo), a ready photo where one is attached or required,
    // and for kinds other than SAY a single-line place of at most 60 code points.
    val canSend: Boolean
        get() = !loading && !finished && !needsMembership &&
            (audience != null || happened != null) && !sharing && !preparingPhoto &&
            (photo == null || photo.uploaded != null) &&
            text.trim().let { it.codePointCount(0, it.length) }.let { count ->
                count <= 500 && (count > 0 || photo != null)
            } &&
            (happened == null || photo?.uploaded != null) &&
            (kind == MomentKind.SAY || where.trim().let { place ->
                !place.contains('\n') && place.codePointCount(0, place.length) <= 60
            })

    /**
     * True while there is unsent input: non-blank text or place, an attached photo, or a chosen
     * plan time. Kind and audience alone never count, and text or a place holding only whitespace
     * does not either. Once finished is set this is always false, whatever the other fields still
     * hold, so a shared moment leaves no draft behind.
     */
    val hasDraft: Boolean
        get() = !finished && (text.isNotBlank() || photo != null || where.isNotBlank() || planTime != null)

    /** How much room is left, only once 100 or fewer characters remain. */
    val remainingChars: Int?
        get() = (500 - text.trim().codePointCount(0, text.trim().length)).takeIf { it <= 100 }

    /**
     * Whether the new-member notice shows: a new-member period is set, the audience is not
     * [MomentAudience.MY_PEOPLE], and no [happened] reference is attached.
     */
    val isNewMemberNotice: Boolean
        get() = newMemberUntil != null && audience != MomentAudience.MY_PEOPLE && happened == null
}
