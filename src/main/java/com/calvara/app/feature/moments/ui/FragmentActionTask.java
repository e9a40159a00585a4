/*
 * Deferred callback, run as a Kotlin Function0, that either adds text to a moment or opens the
 * dialog confirming deletion of a scheduled question. ConfirmClickListener creates index 0 and
 * hands it to the nudge helper. On the delete path the dialog's positive button is a
 * ConfirmClickListener with index 2, so removal needs a second confirmation. Both branches return
 * Unit.INSTANCE.
 */
package com.calvara.app.feature.moments.ui;

import com.calvara.app.AppResources;
import com.calvara.app.core.ui.BaseBindingFragment;

import app.moments.ScheduledQuestion;

public final class FragmentActionTask implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int action;
    public final BaseBindingFragment fragment;
    public final Object arg;

    public FragmentActionTask(BaseBindingFragment fragment, Object arg, int action) {
        this.action = action;
        this.fragment = fragment;
        this.arg = arg;
    }

    @Override
    public final kotlin.Unit invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.action) {
            case 0:
                MomentFragment momentFragment = (MomentFragment) this.fragment;
                // When created by ConfirmClickListener, this is the already trimmed, non-empty
                // text from the add-more field.
                String str = (String) this.arg;
                MomentViewModel viewModel = momentFragment.getViewModel();
                // Blank text starts no task, yet the branch still returns
                // normally.
                if (!kotlin.text.StringsKt.isBlank(str)) {
                    viewModel.addMore(str);
                }
                return unit;
            default:
                QuestionsAdminFragment questionsAdminFragment = (QuestionsAdminFragment) this.fragment;
                ScheduledQuestion question = (ScheduledQuestion) this.arg;
                com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(questionsAdminFragment.requireContext());
                builder.setTitle(AppResources.Strings.questions_admin_delete_title);
                builder.setMessage(AppResources.Strings.questions_admin_delete_message);
                // Cancel has no listener, so it only closes the dialog and the question is kept.
                builder.setNegativeButton(AppResources.Strings.action_cancel, null);
                // Index 2 falls into ConfirmClickListener's default branch, which calls delete on
                // the questions admin view model with this question.
                builder.setPositiveButton(AppResources.Strings.questions_admin_delete, new ConfirmClickListener(questionsAdminFragment, question, 2));
                builder.show();
                return unit;
        }
    }
}
