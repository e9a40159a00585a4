package com.calvara.app.feature.social.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.community2.ReportReason2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R.string as S
import com.calvara.app.appContainer
import com.calvara.app.core.textcheck.ModerationClassifier
import com.calvara.app.core.textcheck.ModerationClassifier.Outcome
import com.calvara.app.core.textcheck.PhraseExtractor

/**
 * Shows a supportive prompt before text is published when the local text check flags it.
 * The person can always go on and share through [showNudge]'s `onShare`.
 */
internal object NudgeDialogHelper {

    const val HELPLINE = "14416"

    /** Runs [onShare] directly, or after the dialog that fits the text check's result. */
    @JvmStatic
    fun showNudge(fragment: Fragment, text: String, onShare: () -> Unit) {
        // With no text checker available, the result is NoneResult and the text is shared without
        // any prompt.
        val result = fragment.appContainer().textCheck
            ?.let { ModerationClassifier.classify(it.analyze(text)) }
            ?: Outcome.None
        // requireContext throws if the fragment is not attached.
        val ctx = fragment.requireContext()
        // Only these three results show a dialog, and any other result shares at once. In each
        // dialog the neutral button shares and the negative button just closes. A care category
        // that matches no ReportReason name is labelled as OTHER. Phrases come from the first
        // three spans only and are joined with closing and opening quote marks, so the message
        // string supplies the outer quotes.
        when (result) {
            is Outcome.Support -> MaterialAlertDialogBuilder(ctx)
                .setTitle(S.nudge_support_title)
                .setMessage(S.nudge_support_message)
                .setPositiveButton(S.nudge_support_call) { _, _ -> callHelpline(fragment) }
                .setNegativeButton(S.nudge_support_back, null)
                .setNeutralButton(S.nudge_support_share) { _, _ -> onShare() }
                .show()
            // Names the flagged category and quotes the matching phrases.
            is Outcome.Care -> MaterialAlertDialogBuilder(ctx)
                .setTitle(S.nudge_care_title)
                .setMessage(
                    ctx.getString(
                        S.nudge_care_message,
                        ctx.getString(
                            ReportReasonMapper.reportReasonLabel(
                                ReportReason2.entries.firstOrNull { it.name == result.category } ?: ReportReason2.OTHER
                            )
                        ),
                        quoteSpans(text, result.spans),
                    )
                )
                .setNegativeButton(S.nudge_edit, null)
                .setNeutralButton(S.nudge_share_anyway) { _, _ -> onShare() }
                .show()
            is Outcome.Contact -> MaterialAlertDialogBuilder(ctx)
                .setTitle(S.nudge_contact_title)
                .setMessage(ctx.getString(S.nudge_contact_message, quoteSpans(text, result.spans)))
                .setNegativeButton(S.nudge_edit, null)
                .setNeutralButton(S.nudge_share_anyway) { _, _ -> onShare() }
                .show()
            else -> onShare()
        }
    }

    /**
     * ACTION_DIAL only opens the dialler with the number filled in. It never places the call
     * itself.
     */
    @JvmStatic
    fun callHelpline(fragment: Fragment) {
        try {
            fragment.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$HELPLINE")))
        } catch (_: ActivityNotFoundException) {
            // No dialler available on the device.
        }
    }

    /** Quotes up to three distinct phrases of [text] marked by [spans]. */
    fun quoteSpans(text: String, spans: List<IntRange>): String =
        spans.take(3)
            .mapNotNull { PhraseExtractor.extractPhrase(text, it) }
            .distinct()
            .joinToString("”, “")
}
