/*
 * Fills a moment card's views from a Moment and builds one spoken content description from the
 * same pieces. shouldShowCover decides whether the moment is hidden. That flag switches cover
 * against body, stops the photo from loading and drops body details from the description. Small
 * describe helpers each turn one part (when, happened, follow-up label, notice, plan time) into a
 * string. bind uses each helper both for the visible text and for the description, so the two read
 * alike. The object keeps no state, and bind sets the visibility of every block on each call.
 */
package com.calvara.app.feature.moments.ui

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import androidx.core.view.isVisible
import app.ui.binding.MomentCardBinding
import coil.dispose
import coil.load
import com.calvara.app.AppResources.Strings
import com.calvara.app.feature.moments.ui.MomentLabels.PlanDay
import com.calvara.app.feature.moments.ui.MomentLabels.PlanTime
import com.calvara.app.feature.social.ui.ReportReasonMapper
import app.community2.ReportReason2
import app.moments.Moment
import app.moments.MomentAudience
import app.moments.MomentKind
import app.moments.MomentNotice
import app.moments.NoticeState
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Renders a moment into a [MomentCardBinding], together with its content
 * description.
 */
object MomentCardBinder {

    /**
     * @param revealed whether the user has opened a hidden moment.
     * @param images the photo URLs and the image loader.
     * @param showResponse whether the response line shows at all.
     */
    fun bind(
        b: MomentCardBinding,
        moment: Moment,
        revealed: Boolean,
        images: MomentPhotoSources,
        showResponse: Boolean,
    ) {
        val context = b.root.context
        // The colour key falls back to the author's name when there is no handle. A photo URL is
        // built only when both profileId and photo are present, otherwise url is null.
        b.avatar.loadAvatar(
            name = moment.author.name,
            colourKey = moment.author.handle ?: moment.author.name,
            url = moment.author.profileId?.let { moment.author.photo?.let { photo ->
                images.personPhotoUrl(it, photo)
            } },
            loader = images.loader,
        )
        b.name.text = moment.author.name
        b.meta.text = describeWhen(context, moment)
        // The tag shows only for WHOS_IN moments, never for other kinds.
        b.kindTag.visibility = if (moment.kind == MomentKind.WHOS_IN) View.VISIBLE else View.GONE

        val question = moment.question
        b.question.isVisible = question != null
        if (question != null) b.question.text =
            context.getString(Strings.moment_question_line, question.text)

        // A hidden moment wears its cover — that is the opposite of revealing
        // it. Mine is never hidden from me.
        val hidden = shouldShowCover(moment, revealed)
        // Cover and body are always opposite, so exactly one of them is visible.
        b.cover.isVisible = hidden
        b.body.isVisible = !hidden

        b.text.isVisible = moment.text != null
        b.text.text = moment.text ?: ""

        // A hidden moment loads no photo.
        val photoUri = moment.photo?.takeUnless { hidden }?.let { images.photoUrl(moment.id) }
        // The frame follows moment.photo even while hidden, so a hidden moment keeps the frame and
        // its ratio but gets no image.
        b.photoFrame.isVisible = moment.photo != null
        moment.photo?.let { b.photo.ratio = it.ratio }
        // photoUri is null both when there is no photo and when the moment is hidden; either case
        // takes the clearing branch.
        if (photoUri != null) {
            b.photo.load(photoUri, images.loader) {
                crossfade(100)
            }
        } else {
            // Cancels any load still running for this view before clearing it.
            b.photo.dispose()
            b.photo.setImageDrawable(null)
        }

        val plan = moment.plan
        b.plan.isVisible = plan != null
        if (plan != null) {
            // A plan with no time shows the open-time string instead.
            b.planTime.text = plan.at?.let { describePlanTime(context, it) }
                ?: context.getString(Strings.moment_plan_time_open)
            b.planWhere.isVisible = plan.where != null
            b.planWhere.text = plan.where ?: ""
        }

        b.notice.isVisible = moment.notice != null
        moment.notice?.let { b.notice.setMessage(describeNotice(context, it)) }

        // Shown only for the user's own moments that are kept.
        b.keptLine.isVisible = moment.mine && moment.kept

        // The follow-up, shown under the moment with its own label.
        val followUp = moment.responses.more
        b.moreBlock.isVisible = followUp != null
        if (followUp != null) {
            b.moreLabel.text = describeMoreLabel(context, moment)
            b.moreText.text = followUp.text
        }

        // The happened line shows only while the moment is not behind its cover.
        b.happenedLine.isVisible = moment.happenedOf != null && !hidden
        // The text is set whenever happenedOf exists, even while hidden; only the visibility above
        // depends on the cover.
        if (moment.happenedOf != null) {
            b.happenedLine.text = describeHappened(context, moment)
        }

        // Checked in order. With showResponse off there is no caption. On the user's own moment it
        // is the first of responseWordsFor, or null if that list is empty. On a non-SAY moment it
        // is the plan words with same = true. On a SAY moment it is the "same" response, but only
        // when it is the user's own. For example, a SAY moment whose same response is not mine
        // yields null, and the line hides.
        val caption = when {
            !showResponse -> null
            moment.mine -> MomentResponseWords.responseWordsFor(moment).firstOrNull()
            moment.kind != MomentKind.SAY -> MomentResponseWords.planWordsFor(
                moment.responses.plan, moment.author.name, same = true,
            )
            else -> moment.responses.same
                ?.takeIf { it.mine }
                ?.let(MomentResponseWords::sameWordsFor)
                ?.let(::ResponseWords)
        }
        b.responseLine.isVisible = caption != null
        b.responseLine.text = caption?.let { MomentResponseWords.formatWords(context, it) } ?: ""

        // First argument is "name, when"; second is the list joined with ". ". Order: kind tag,
        // then either the cover string or the body parts (happened, text, photo, plan time and
        // place, follow-up), then notice and caption, which are added whether hidden or not.
        b.content.contentDescription = context.getString(
            Strings.cd_moment_card,
            "${moment.author.name}, ${describeWhen(context, moment)}",
            buildList {
                if (moment.kind == MomentKind.WHOS_IN) add(context.getString(Strings.moment_kind_whos_in))
                if (hidden) add(context.getString(Strings.moment_cover))
                else {
                    if (moment.happenedOf != null) add(describeHappened(context, moment))
                    moment.text?.let(::add)
                    if (moment.photo != null) add(context.getString(Strings.moment_photo))
                    moment.plan?.let { p ->
                        p.at?.let { add(describePlanTime(context, it)) }
                        p.where?.let(::add)
                    }
                    moment.responses.more?.let {
                        add(describeMoreLabel(context, moment) + ": " + it.text)
                    }
                }
                moment.notice?.let { add(describeNotice(context, it)) }
                caption?.let { add(MomentResponseWords.formatWords(context, it)) }
            }.joinToString(". "),
        )
    }

    /**
     * A collapsed moment wears its cover, unless it is the user's own or they
     * have opened it.
     */
    fun shouldShowCover(moment: Moment, revealed: Boolean): Boolean =
        moment.collapsed && !moment.mine && !revealed

    /**
     * Quotes the shared text when happenedOf carries one, otherwise uses the plain line.
     */
    fun describeHappened(context: Context, moment: Moment): String {
        val shared = moment.happenedOf?.text
        return if (shared != null) context.getString(Strings.response_happened_line, shared)
        else context.getString(Strings.response_happened_plain)
    }

    /**
     * Without a shared value the waiting string stands in. MY_PEOPLE moments combine that label
     * with the audience label in one two-part string.
     */
    fun describeWhen(context: Context, moment: Moment): String {
        val whose = moment.shared?.let { context.getString(MomentLabels.labelFor(it)) }
            ?: context.getString(Strings.moment_when_waiting)
        return if (moment.audience == MomentAudience.MY_PEOPLE) {
            context.getString(
                Strings.moment_meta_two,
                whose,
                context.getString(Strings.moment_audience_my_people),
            )
        } else whose
    }

    /**
     * Names the bond when the follow-up carries one, otherwise uses the plain label.
     */
    fun describeMoreLabel(context: Context, moment: Moment): String {
        val bond = moment.responses.more?.shared
        return if (bond != null) context.getString(
            Strings.response_more_label, context.getString(MomentLabels.labelFor(bond)),
        ) else context.getString(Strings.response_more_label_plain)
    }

    internal fun describeNotice(context: Context, notice: MomentNotice): String {
        // Matches the stored reason string against the enum names; an unmatched or null reason
        // gives null.
        val reason = ReportReason2.entries.find { it.name == notice.reason }
        // A known reason marks a notice on the user's own moment; `byPerson`
        // tells whether a person or the system took the decision.
        val line = when (notice.state) {
            // The two special HELD reasons are checked first by their raw strings, ahead of the
            // known-reason cases. A known reason whose byPerson is null falls through to the
            // generic held line.
            NoticeState.HELD -> when {
                notice.reason == "NEW_MEMBER_PHOTO" -> Strings.moment_notice_new_member_photo
                notice.reason == "AWAITING_CHECK" -> Strings.own_waiting_check
                reason != null && notice.byPerson == false -> Strings.own_held_by_system
                reason != null && notice.byPerson == true -> Strings.own_held
                else -> Strings.moment_notice_held
            }
            NoticeState.COLLAPSED -> when {
                reason != null && notice.byPerson == false -> Strings.own_collapsed_by_system
                reason != null && notice.byPerson == true -> Strings.own_collapsed_by_moderator
                else -> Strings.moment_notice_collapsed
            }
            // REMOVED ignores byPerson and looks only at whether the reason is known.
            NoticeState.REMOVED -> if (reason != null) Strings.own_removed
            else Strings.moment_notice_removed
        }
        val named = ReportReason2.entries.firstOrNull { it.name == notice.reason }
        // An unknown reason gets the unknown-reason label rather than failing.
        val reasonName = if (named != null) ReportReasonMapper.reportReasonLabel(named)
        else Strings.moderation_reason_unknown
        // The chosen line is formatted with the reason label and an empty extra argument, then
        // trimmed of surrounding whitespace.
        return context.getString(line, context.getString(reasonName), "").trim()
    }

    /**
     * Describes when a plan happens: today, tomorrow or on a date, with its
     * clock time.
     */
    internal fun describePlanTime(
        context: Context,
        at: Instant,
        now: Instant = Instant.now(),
        zone: ZoneId = ZoneId.systemDefault(),
    ): String {
        // Both instants are turned into dates in the same zone, so "today" follows the given
        // zone's calendar. For example, now at 23:30 on day D and at 00:15 on day D+1 gives
        // TOMORROW. Any past day, yesterday included, gives OTHER.
        val time = at.atZone(zone)
        val today = now.atZone(zone).toLocalDate()
        val planDate = time.toLocalDate()
        val plan = PlanTime(
            day = when (planDate) {
                today -> PlanDay.TODAY
                today.plusDays(1) -> PlanDay.TOMORROW
                else -> PlanDay.OTHER
            },
            date = time.toLocalDate(),
            time = time.toLocalTime(),
        )
        // Follows the device's 12/24-hour setting.
        val clock = DateTimeFormatter.ofPattern(
            if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a",
            Locale.getDefault(),
        ).format(plan.time)
        // The date is formatted for every case and passed to every string, even TODAY and
        // TOMORROW.
        val date = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
            .withLocale(Locale.getDefault())
            .format(plan.date)
        return context.getString(
            when (plan.day) {
                PlanDay.TODAY -> Strings.moment_plan_today
                PlanDay.TOMORROW -> Strings.moment_plan_tomorrow
                PlanDay.OTHER -> Strings.moment_plan_on
            },
            clock,
            date,
        )
    }
}
