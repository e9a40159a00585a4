package com.calvara.app.feature.moments.ui;

import com.calvara.app.AppResources;
import com.calvara.app.core.ui.BaseBindingFragment;

import app.moments.ScheduledQuestion;

/**
 * Action 0 adds more text to a moment, and any other value asks before deleting a scheduled
 * question. Every branch returns the same unit value after its work.
 */
public final class FragmentActionTask implements d8.a_2 {
    public final int action;
    public final BaseBindingFragment fragment;
    public final Object arg;

    public FragmentActionTask(BaseBindingFragment fragment, Object arg, int action) {
        this.action = action;
        this.fragment = fragment;
        this.arg = arg;
    }

    @Override
    public final Object b() {
        q7.n_2 unit = q7.n_2.a;
        switch (this.action) {
            case 0:
                MomentFragment momentFragment = (MomentFragment) this.fragment;
                String str = (String) this.arg;
                MomentFragment.Companion companion = MomentFragment.Companion;
                MomentViewModel viewModel = momentFragment.getViewModel();
                // Text for which G0 returns true starts no task, yet the branch still returns
                // normally.
                if (!m8.e_2.G0(str)) {
                    MomentAddMoreTask addMoreTask = new MomentAddMoreTask(viewModel, str, null);
                    viewModel.performAction(new MomentRespondSuspendLambda(addMoreTask, viewModel, null));
                }
                return unit;
            default:
                QuestionsAdminFragment questionsAdminFragment = (QuestionsAdminFragment) this.fragment;
                ScheduledQuestion question = (ScheduledQuestion) this.arg;
                // Deleting a scheduled question needs confirmation. The confirm button passes the
                // same question to ConfirmClickListener action 2, which lands in its default
                // delete branch.
                t4.b_2 builder = new t4.b_2(questionsAdminFragment.n0());
                builder.l(AppResources.StringRes.questions_admin_delete_title);
                builder.g(AppResources.StringRes.questions_admin_delete_message);
                builder.h(AppResources.StringRes.action_cancel, null);
                builder.j(AppResources.StringRes.questions_admin_delete, new ConfirmClickListener(questionsAdminFragment, question, 2));
                builder.f();
                return unit;
        }
    }
}
