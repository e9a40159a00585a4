/*
 * Handles every tappable control of a moment's detail screen through one View.OnClickListener,
 * with the action index choosing the branch. Simple actions such as the same toggle, withdraw,
 * join, say more, refresh, retry and the resets call MomentViewModel directly. Destructive or
 * safety actions first open a MaterialAlertDialog whose positive button is a
 * MomentDialogClickListener or ConfirmClickListener carrying the follow-up. Branches that need the
 * moment read it from the current uiState value and do nothing while it is null. Navigation
 * branches open the conversation screen with their arguments in a Bundle.
 */
package com.calvara.app.feature.moments.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.calvara.app.AppResources;
import com.calvara.app.feature.social.ui.ReportDialogs;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Pair;

import app.community2.ReportTarget;
import app.moments.Moment;
import app.moments.MomentNotice;
import app.moments.MomentResponses;
import app.moments.PlanState;

// Click handlers of the moment screen, picked by the action index.
public final class MomentClickListener implements View.OnClickListener {
    public final int action;
    public final MomentFragment fragment;

    public MomentClickListener(MomentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MomentFragment momentFragment = this.fragment;
        switch (this.action) {
            case 0:
                // Each tap reads isMarked from the current uiState and sends the opposite value.
                // Two taps before uiState updates would therefore both send the same value.
                if (momentFragment.getViewModel().getUiState().getValue().isMarked()) {
                    MomentViewModel viewModel = momentFragment.getViewModel();
                    viewModel.setSame(false);
                } else {
                    MomentViewModel viewModel = momentFragment.getViewModel();
                    viewModel.setSame(true);
                }
                break;
            case 1:
                MomentViewModel viewModel2 = momentFragment.getViewModel();
                // Withdraw reads the moment again once left; call-off, add-more, ask-in and mark
                // apply the moment the server returns.
                viewModel2.withdraw();
                break;
            case 2:
                MomentViewModel viewModel3 = momentFragment.getViewModel();
                viewModel3.join();
                break;
            case 3:
                momentFragment.getViewModel().sayMore();
                break;
            case 4:
                // Delete is not called here. The confirm button carries MomentDialogClickListener
                // index 1, which calls delete on the view model, and cancel only closes the
                // dialog.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(momentFragment.requireContext());
                builder.setTitle(AppResources.Strings.moment_delete_title);
                builder.setMessage(AppResources.Strings.moment_delete_message);
                builder.setNegativeButton(AppResources.Strings.action_cancel, null);
                builder.setPositiveButton(AppResources.Strings.moment_action_delete, new MomentDialogClickListener(momentFragment, 1));
                builder.show();
                break;
            case 5:
                momentFragment.getViewModel().refresh();
                break;
            case 6:
                Moment moment = momentFragment.getViewModel().getUiState().getValue().getMoment();
                // Report, about-me, hide and hide-person all need the loaded moment; while the
                // state has no moment, the tap is ignored.
                if (moment != null) {
                    ReportTarget target = ReportTarget.MOMENT;
                    MomentFragmentReportAction reportCallback = new MomentFragmentReportAction(momentFragment, moment);
                    ReportDialogs.showReportDialog(momentFragment, target, reportCallback);
                }
                break;
            case 7:
                Moment moment2 = momentFragment.getViewModel().getUiState().getValue().getMoment();
                if (moment2 != null) {
                    MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(momentFragment.requireContext());
                    builder2.setTitle(AppResources.Strings.moment_about_me_title);
                    builder2.setMessage(AppResources.Strings.moment_about_me_message);
                    builder2.setNegativeButton(AppResources.Strings.action_cancel, null);
                    // Confirming runs ConfirmClickListener index 0, which passes this moment's id
                    // to flagAboutMe.
                    builder2.setPositiveButton(AppResources.Strings.moment_about_me_confirm, new ConfirmClickListener(momentFragment, moment2, 0));
                    builder2.show();
                }
                break;
            case 8:
                Moment moment3 = momentFragment.getViewModel().getUiState().getValue().getMoment();
                if (moment3 != null) {
                    // Hiding acts at once, with no confirmation dialog, using target MOMENT and
                    // the moment's id.
                    momentFragment.getSafetyActions().hide(ReportTarget.MOMENT, moment3.getId());
                }
                break;
            case 9:
                Moment moment4 = momentFragment.getViewModel().getUiState().getValue().getMoment();
                if (moment4 != null) {
                    // The author can be hidden only when the moment has a notice and the author a handle.
                    // A null anywhere in that chain makes the click do nothing.
                    MomentNotice notice = moment4.getNotice();
                    if (notice != null) {
                        String personId = moment4.getAuthor().getHandle();
                        if (personId != null) {
                            momentFragment.getSafetyActions().hidePerson(personId);
                        }
                    }
                }
                break;
            case 10:
                momentFragment.getViewModel().retry();
                break;
            case 11:
                momentFragment.getViewModel().resetState();
                break;
            case 12:
                momentFragment.getViewModel().resetAll();
                break;
            case 13:
                Context context = momentFragment.requireContext();
                // A new field is created on each tap and held by the confirm listener, which reads
                // its text only when the add button is pressed.
                EditText text = new EditText(context);
                text.setHint(AppResources.Strings.response_more_hint);
                text.setInputType(147457);
                // The length filter caps input at 500 characters, so longer typed or pasted text
                // is cut to 500.
                text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                text.setMinLines(2);
                // The screen_padding dimension is applied to the left and right of the frame only,
                // not to the top or bottom.
                int dimensionPixelSize = context.getResources().getDimensionPixelSize(AppResources.Dimen.screen_padding);
                FrameLayout layout = new FrameLayout(context);
                layout.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
                layout.addView(text);
                MaterialAlertDialogBuilder builder3 = new MaterialAlertDialogBuilder(context);
                builder3.setTitle(AppResources.Strings.response_more_title);
                builder3.setMessage(AppResources.Strings.response_more_message);
                // The padded input field becomes the dialog's custom view.
                builder3.setView(layout);
                builder3.setNegativeButton(AppResources.Strings.action_cancel, null);
                // The two-argument constructor sets index 1, so on confirm the text is trimmed and
                // the nudge is shown before anything is added.
                builder3.setPositiveButton(AppResources.Strings.response_more_add, new ConfirmClickListener(text, momentFragment));
                builder3.show();
                break;
            case 14:
                MaterialAlertDialogBuilder builder4 = new MaterialAlertDialogBuilder(momentFragment.requireContext());
                builder4.setTitle(AppResources.Strings.response_call_off_title);
                builder4.setMessage(AppResources.Strings.response_call_off_message);
                builder4.setNegativeButton(AppResources.Strings.action_cancel, null);
                // Call-off runs only after the user confirms, through MomentDialogClickListener
                // index 0.
                builder4.setPositiveButton(AppResources.Strings.response_action_call_off, new MomentDialogClickListener(momentFragment, 0));
                builder4.show();
                break;
            case 15:
                Moment moment5 = momentFragment.getViewModel().getUiState().getValue().getMoment();
                if (moment5 != null) {
                    // A reply id means a conversation already exists, and it is opened by that id.
                    String conversationId = moment5.getResponses().getReplyId();
                    NavController navController = NavHostFragment.findNavController(momentFragment);
                    int conversationFragment = AppResources.Id.conversationFragment;
                    Bundle bundle;
                    if (conversationId != null) {
                        bundle = BundleKt.bundleOf(new Pair("conversationId", conversationId));
                    } else {
                        // No conversation yet: open a new one replying to this moment.
                        Pair[] pairs = new Pair[2];
                        String momentId = moment5.getId();
                        // The new conversation gets the moment id and the author's name under the
                        // keys replyToMoment and replyToName, which the conversation screen must
                        // read.
                        pairs[0] = new Pair("replyToMoment", momentId);
                        String authorName = moment5.getAuthor().getName();
                        pairs[1] = new Pair("replyToName", authorName);
                        bundle = BundleKt.bundleOf(pairs);
                    }
                    // Both paths navigate to the same conversation destination with no NavOptions;
                    // only the bundle differs.
                    navController.navigate(conversationFragment, bundle, null);
                }
                break;
            default:
                // Any index above 15 reaches this branch, which opens the plan's conversation. The
                // moment, its responses, the plan and the plan id must all be non-null, or the tap
                // does nothing.
                Moment moment6 = momentFragment.getViewModel().getUiState().getValue().getMoment();
                if (moment6 != null) {
                    MomentResponses responses = moment6.getResponses();
                    if (responses != null) {
                        PlanState plan = responses.getPlan();
                        if (plan != null) {
                            String planConversationId = plan.getPlanId();
                            if (planConversationId != null) {
                                NavHostFragment.findNavController(momentFragment)
                                        .navigate(AppResources.Id.conversationFragment, BundleKt.bundleOf(new Pair("conversationId", planConversationId)),
                                        null);
                            }
                        }
                    }
                }
                break;
        }
    }
}
