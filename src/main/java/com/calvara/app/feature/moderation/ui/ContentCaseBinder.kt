/*
 * Applies one content-case UI state snapshot to the fragment's views. Progress and the status
 * notice are set first. Then, when detail is present and the session is still valid, it fills the
 * headline, facts, content text, photos, participants, author notes, past decisions and one button
 * per allowed action. It reads the fragment's binding and viewModel, and calls back into the
 * fragment for buttons, photo reveals and reason selection. The photo and action containers are
 * emptied before refilling, so repeated renders do not stack views. The decided and not-allowed
 * flags are cleared through the view model as they are handled, and a toast or alert is shown.
 */
package com.calvara.app.feature.moderation.ui

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.isVisible
import app.moderation.AppealTarget
import app.moderation.ReasonLabels
import coil.request.ImageRequest
import com.calvara.app.appContainer
import com.calvara.app.R
import com.calvara.app.core.textcheck.PhraseExtractor
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import com.calvara.app.feature.moments.ui.MomentCardBinder
import com.calvara.app.feature.social.ui.EducationFormatter
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Renders a [ContentCaseUiState] into the content case screen. */
internal class ContentCaseBinder(private val receiver: ContentCaseFragment) : (Any) -> Any {
    override fun invoke(p: Any): Any {
        // The cast fails with a ClassCastException for anything other than a ContentCaseUiState.
        val state = p as ContentCaseUiState
        val binding = receiver.binding
        // The spinner shows during either initial loading or a running action.
        binding.progress.isVisible = state.isLoading || state.isBusy
        val detail = state.detail
        // An expired session hides the content even while detail is still held, and the status
        // notice takes over.
        binding.contentBlock.isVisible = detail != null && !state.sessionExpired
        val error = state.failure
        binding.statusNotice.isVisible = state.sessionExpired || error != null
        // Session expiry wins over a failure: when both are set, only the session message is
        // shown.
        when {
            state.sessionExpired ->
                binding.statusNotice.setMessage(
                    receiver.getString(R.string.error_session_expired),
                )

            error != null ->
                binding.statusNotice.setMessage(
                    error.errorMessage(receiver.requireContext()),
                )
        }
        // Everything below renders only with detail and a live session. Otherwise the views keep
        // their previous texts, but the content block stays hidden.
        if (detail != null && !state.sessionExpired) {
            val summary = detail.summary
            // The headline combines the target label with the reason label that ReasonLabels picks
            // for the summary.
            binding.headline.text =
                receiver.getString(
                    R.string.content_case_row,
                    receiver.getString(ModerationStringMapper.targetLabelRes(summary.target)),
                    receiver.getString(ModerationStringMapper.reasonLabelResFromName(ReasonLabels.getReasonLabel(summary))),
                )
            // Facts are collected as separate lines and joined with newlines. Each part is added
            // only when it has something to show.
            binding.facts.text =
                buildList {
                    // Only the three listed openedBy values produce a line. Any other value adds
                    // nothing.
                    when (summary.openedBy) {
                        "ABOUT_ME" ->
                            add(
                                receiver.getString(R.string.content_case_opened_by_about_me),
                            )

                        "SYSTEM" ->
                            add(
                                receiver.getString(R.string.content_case_opened_by_system),
                            )

                        "AUTHOR_REQUEST" ->
                            add(
                                receiver.getString(R.string.content_case_opened_by_author),
                            )
                    }
                    // Zero or negative waiting hours are left out.
                    if (summary.waitingHours > 0) {
                        add(receiver.getString(R.string.content_case_waiting, summary.waitingHours.toString()))
                    }
                    // The independent count always appears, even when it is 0.
                    add(receiver.getString(R.string.content_case_counts, summary.independent.toString()))
                    // This local name shadows the UI state only inside buildList. The photo and
                    // action code further down uses the outer UI state again.
                    val state = summary.contentState
                    if (state != null) {
                        // Content state set by the system gets its own wording. Any other source,
                        // including null, uses the plain wording.
                        add(
                            receiver.getString(
                                if (summary.contentSource == "SYSTEM") {
                                    R.string.content_case_state_system
                                } else {
                                    R.string.content_case_state
                                },
                                receiver.getString(ModerationStringMapper.contentStateLabelRes(state)),
                            ),
                        )
                    }
                    val audience = detail.content.audience
                    // Audience MY_PEOPLE maps to its own label. Any other non-null value is shown
                    // with the all-audience label.
                    if (audience != null) {
                        add(
                            receiver.getString(
                                R.string.content_case_audience,
                                receiver.getString(
                                    if (audience == "MY_PEOPLE") {
                                        R.string.moment_audience_my_people
                                    } else {
                                        R.string.create_audience_all
                                    },
                                ),
                            ),
                        )
                    }
                    // Closed cases get one extra marker line.
                    if (!summary.open) add(receiver.getString(R.string.content_case_closed))
                    detail.check?.let { check ->
                        // Text the finding spans are resolved against: body, then planWhere.
                        val source =
                            when {
                                // With no body, the source is planWhere or an empty string. With
                                // both fields, they are joined by a newline, so body "hi" and
                                // planWhere "Park" give "hi\nPark".
                                detail.content.body == null -> detail.content.planWhere ?: ""
                                detail.content.planWhere == null -> detail.content.body
                                else -> detail.content.body + "\n" + detail.content.planWhere
                            }
                        // Action and rule codes are lowercased with underscores turned into
                        // spaces, so SOME_RULE becomes "some rule".
                        add(
                            receiver.getString(
                                R.string.content_case_check,
                                check.action.lowercase().replace('_', ' '),
                                check.rule.lowercase().replace('_', ' '),
                                check.versions,
                            ),
                        )
                        // Each finding gets one line: its category, its severity, a suffix built
                        // from the targeted and quoted markers (either, both or none), and the
                        // phrase its span covers in the source. A finding without a span shows
                        // empty text for the phrase.
                        check.findings.forEach { finding ->
                            add(
                                receiver.getString(
                                    R.string.content_case_check_finding,
                                    finding.category.lowercase().replace('_', ' '),
                                    finding.severity,
                                    buildString {
                                        if (finding.targeted) {
                                            append(
                                                receiver.getString(
                                                    R.string.content_case_check_targeted,
                                                )
                                            )
                                        }
                                        if (finding.quoted) {
                                            append(
                                                receiver.getString(
                                                    R.string.content_case_check_quoted,
                                                )
                                            )
                                        }
                                    },
                                    finding.span?.let { span -> PhraseExtractor.extractPhrase(source, span) } ?: "",
                                ),
                            )
                        }
                        // The guidance line closes the check section whenever a check exists, even
                        // when it has no findings.
                        add(receiver.getString(R.string.content_case_check_guidance))
                    }
                }.joinToString("\n")
            // The content text depends on the target: a person profile, a message with its
            // optional conversation, or the moment fields for every other target.
            binding.contentText.text =
                when (summary.target) {
                    AppealTarget.PERSON -> {
                        // A person target with no person data shows empty text. Any null line
                        // among the profile, degree and bio lines is dropped.
                        detail.content.person?.let { person ->
                            listOfNotNull(
                                receiver.getString(
                                    R.string.content_case_person,
                                    person.displayName,
                                    person.handle,
                                ),
                                EducationFormatter.formatDegreeLine(
                                    person.programme,
                                    person.graduationYear,
                                ),
                                person.bio,
                            ).joinToString("\n")
                        } ?: ""
                    }
                    AppealTarget.MESSAGE -> {
                        val lines = detail.content.body
                        // The surrounding conversation, if any: marked lines are the reported ones.
                        val transcript =
                            detail.content.conversation?.let { convo ->
                                buildList {
                                    add(
                                        receiver.getString(
                                            if (convo.kind == "PLAN") {
                                                R.string.content_case_in_plan
                                            } else {
                                                R.string.content_case_in_reply
                                            },
                                        ),
                                    )
                                    // Each conversation line is formatted with its ref and text,
                                    // and reported lines use the "this" format.
                                    convo.lines.forEach { line ->
                                        add(
                                            receiver.getString(
                                                if (line.reported) {
                                                    R.string.content_case_line_this
                                                } else {
                                                    R.string.content_case_line
                                                },
                                                line.ref,
                                                line.text,
                                            ),
                                        )
                                    }
                                    // A null connected flag adds no line. True and false each pick
                                    // a different wording.
                                    convo.connected?.let { connected ->
                                        add(
                                            receiver.getString(
                                                if (connected) {
                                                    R.string.content_case_connected
                                                } else {
                                                    R.string.content_case_not_connected
                                                },
                                            ),
                                        )
                                    }
                                }.joinToString("\n")
                            }
                        // The body and transcript are separated by a blank line. If one is null
                        // only the other shows, and with neither the text is empty.
                        listOf(lines, transcript).filterNotNull().joinToString("\n\n")
                    }
                    else ->
                        listOf(
                            when {
                                // The who's-in label and the plan line appear only for WHOS_IN
                                // content. The question, body and more lines show for any kind
                                // when present.
                                detail.content.kind == "WHOS_IN" ->
                                    receiver.getString(R.string.moment_kind_whos_in)
                                else -> null
                            },
                            detail.content.question?.let { question ->
                                receiver.getString(R.string.moment_question_line, question)
                            },
                            detail.content.body,
                            when {
                                // For WHOS_IN, the plan time and place are joined with a middle
                                // dot inside the plan string. When neither is present, takeIf
                                // drops the whole plan line.
                                detail.content.kind != "WHOS_IN" -> null
                                else ->
                                    listOfNotNull(
                                        detail.content.planAt?.let {
                                            MomentCardBinder.describePlanTime(receiver.requireContext(), it)
                                        },
                                        detail.content.planWhere,
                                    ).takeIf { line -> line.isNotEmpty() }
                                        ?.let { line ->
                                            receiver.getString(
                                                R.string.content_case_plan,
                                                line.joinToString(" · "),
                                            )
                                        }
                            },
                            detail.content.more?.let { more ->
                                receiver.getString(R.string.content_case_more, more)
                            },
                        ).filterNotNull().joinToString("\n\n")
                }
            // The note shows whenever the case carries a photo, shown or not.
            binding.photosNote.isVisible =
                detail.content.photo != null ||
                    detail.content.person?.hasPhoto == true
            // The block is emptied on every render, so photos or reveal buttons are rebuilt from
            // the current state instead of being appended to the old ones.
            binding.photoBlock.removeAllViews()
            // Photos load only after the moderator asks to see them.
            if (summary.target == AppealTarget.PERSON) {
                detail.content.person?.let { person ->
                    if (person.hasPhoto) {
                        // The "person-photo" key in shownPhotos acts as the reveal flag. Until it
                        // is present, a button calls showPersonPhoto and nothing is loaded.
                        if ("person-photo" in state.shownPhotos) {
                            val photo = ImageView(receiver.requireContext())
                            photo.adjustViewBounds = true
                            photo.contentDescription =
                                receiver.getString(R.string.content_case_person_photo)
                            photo.layoutParams =
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                )
                            // The image is requested by case id through the app's image loader and
                            // drawn into the new view. The view is added to the block right after
                            // the request is enqueued.
                            receiver
                                .appContainer()
                                .imageLoader
                                .enqueue(
                                    ImageRequest
                                        .Builder(
                                            photo.context,
                                        ).data(receiver.viewModel.repository.personPhotoUrl(receiver.viewModel.caseId))
                                        .target(photo)
                                        .build(),
                                )
                            binding.photoBlock.addView(photo)
                        } else {
                            binding.photoBlock.addView(
                                receiver.createActionButton(
                                    receiver.getString(R.string.content_case_show_person_photo),
                                ) { receiver.showPersonPhoto() },
                            )
                        }
                    }
                }
            }
            // Moment photos follow the same pattern, using the "moment-photo" key and the media
            // URL. A photo on a target other than MOMENT still turns the note on but gets no image
            // or button here.
            if (summary.target == AppealTarget.MOMENT && detail.content.photo != null) {
                if ("moment-photo" in state.shownPhotos) {
                    val photo = ImageView(receiver.requireContext())
                    photo.adjustViewBounds = true
                    photo.contentDescription =
                        receiver.getString(R.string.content_case_moment_photo)
                    photo.layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        )
                    receiver
                        .appContainer()
                        .imageLoader
                        .enqueue(
                            ImageRequest
                                .Builder(
                                    photo.context,
                                ).data(receiver.viewModel.repository.mediaUrl(receiver.viewModel.caseId))
                                .target(photo)
                                .build(),
                        )
                    binding.photoBlock.addView(photo)
                } else {
                    binding.photoBlock.addView(
                        receiver.createActionButton(
                            receiver.getString(R.string.content_case_show_moment_photo),
                        ) { receiver.showMomentPhoto() },
                    )
                }
            }
            // Each participant becomes one line through the kind-0 label mapper.
            binding.peopleLines.text =
                detail.participants.joinToString(
                    "\n",
                    transform = CaseLabelMapper(receiver, kind = 0)::invoke,
                )
            // The suggestion, pause end and new-member end each add a line only when present. The
            // pause end is a medium date, and the new-member end is a medium date with a short
            // time, both in the device time zone.
            detail.author.let { author ->
                binding.authorLine.text =
                    listOfNotNull(
                        author?.suggestedStep?.let { step ->
                            receiver.getString(
                                R.string.content_case_suggestion,
                                receiver.getString(ModerationStringMapper.actionLabelRes(step)),
                            )
                        },
                        author?.restrictedUntil?.let { until ->
                            receiver.getString(
                                R.string.content_case_paused_until,
                                DateTimeFormatter
                                    .ofLocalizedDate(
                                        FormatStyle.MEDIUM,
                                    ).format(until.atZone(ZoneId.systemDefault())),
                            )
                        },
                        author?.newMemberUntil?.let { until ->
                            receiver.getString(
                                R.string.content_case_new_member_until,
                                DateTimeFormatter
                                    .ofLocalizedDateTime(
                                        FormatStyle.MEDIUM,
                                        FormatStyle.SHORT,
                                    ).format(until.atZone(ZoneId.systemDefault())),
                            )
                        },
                    ).joinToString("\n")
                // The line hides when none of the three applies, including when the author is
                // null.
                binding.authorLine.isVisible = binding.authorLine.text.isNotEmpty()
            }
            // Decisions are listed comma-separated by action label inside one format string. With
            // no decisions, the line is blanked and hidden.
            binding.decisionsLine.text =
                if (detail.decisions.isEmpty()) {
                    ""
                } else {
                    receiver.getString(
                        R.string.content_case_decisions,
                        detail.decisions.joinToString(
                            ", ",
                            transform = CaseLabelMapper(receiver, kind = 1)::invoke,
                        ),
                    )
                }
            binding.decisionsLine.isVisible = detail.decisions.isNotEmpty()
            // Action buttons are rebuilt on every render. While an action runs, they stay visible
            // but disabled.
            binding.actionBlock.removeAllViews()
            // Each button opens reason selection for its action, passing the current detail.
            state.actions.forEach { action ->
                binding.actionBlock.addView(
                    receiver
                        .createActionButton(
                            receiver.getString(ModerationStringMapper.actionLabelRes(action)),
                        ) { receiver.chooseReasonAndDecide(action, detail) }
                        .apply { isEnabled = !state.isBusy },
                )
            }
        }
        // The decided and not-allowed flags are handled even without detail or with an expired
        // session.
        if (state.decided) {
            // The flag is cleared through the view model before the toast is shown.
            receiver.viewModel.clearDecided()
            Toast
                .makeText(receiver.requireContext(), R.string.content_action_done, Toast.LENGTH_SHORT)
                .show()
        }
        if (state.notAllowed) {
            receiver.viewModel.clearNotAllowed()
            // A refused action shows the session alert after its flag is cleared.
            receiver.showSessionAlert()
        }
        // Unit satisfies the (Any) -> Any signature.
        return Unit
    }
}
