/*
 * Handles the positive button of three confirmation dialogs, with the action index set at
 * construction choosing the branch. The branches flag a moment as being about the user, send added
 * text after a nudge check, or delete a scheduled question. The fragment and argument are untyped
 * and each branch casts them, so the index, the argument's type and the fragment's type must match
 * or the cast throws ClassCastException.
 */
package com.calvara.app.feature.moments.ui;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import com.calvara.app.core.ui.BaseBindingFragment;
import com.calvara.app.feature.social.ui.NudgeDialogHelper;

import app.moments.Moment;
import app.moments.ScheduledQuestion;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object arg;
    public final BaseBindingFragment fragment;

    /**
     * Shortcut for the add-more dialog built in MomentClickListener. It fixes the action at 1, and
     * the EditText is read only when the button is pressed, not when the listener is created.
     */
    public ConfirmClickListener(EditText input, MomentFragment momentFragment) {
        this.action = 1;
        this.arg = input;
        this.fragment = momentFragment;
    }

    public ConfirmClickListener(BaseBindingFragment fragment, Object arg, int action) {
        this.action = action;
        this.fragment = fragment;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Any index other than 0 or 1 takes the delete branch; FragmentActionTask passes 2.
        switch (this.action) {
            case 0:
                MomentFragment momentFragment = (MomentFragment) this.fragment;
                Moment moment = (Moment) this.arg;
                momentFragment.getSafetyActions().flagAboutMe(moment.getId());
                break;
            case 1:
                EditText input = (EditText) this.arg;
                MomentFragment momentFragment2 = (MomentFragment) this.fragment;
                Editable text = input.getText();
                String str;
                String trimmed;
                // A null editable, a null string and whitespace-only input all end as an empty
                // string. For example, "  hi " becomes "hi" and "   " becomes "", so the nudge is
                // shown only for non-blank text.
                if (text != null && (str = text.toString()) != null) {
                    trimmed = kotlin.text.StringsKt.trim((CharSequence) str).toString();
                } else {
                    trimmed = null;
                }
                if (trimmed == null) {
                    trimmed = "";
                }
                if (trimmed.length() > 0) {
                    // The task handed to the nudge helper is a FragmentActionTask with action 0,
                    // which calls addMore on the moment's view model when invoked.
                    NudgeDialogHelper.showNudge(momentFragment2, trimmed, new FragmentActionTask(momentFragment2, trimmed, 0));
                }
                break;
            default:
                QuestionsAdminFragment questionsAdminFragment = (QuestionsAdminFragment) this.fragment;
                ScheduledQuestion question = (ScheduledQuestion) this.arg;
                questionsAdminFragment.getViewModel().delete(question);
                break;
        }
    }
}
