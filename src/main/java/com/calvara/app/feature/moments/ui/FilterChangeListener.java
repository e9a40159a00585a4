/*
 * Writes the newly checked toggle option into a view model: index 0 sets the moment kind and index
 * 1 the audience on the create screen. Any other index sets the audience filter on the today
 * screen. Each branch acts only when checked is true, so the event for the button losing its check
 * is ignored and the value comes from the one gaining it.
 */
package com.calvara.app.feature.moments.ui;

import com.calvara.app.AppResources;
import com.calvara.app.core.ui.BaseBindingFragment;

import app.moments.Audience;
import app.moments.MomentAudience;
import app.moments.MomentKind;

// Maps the checked button of a toggle group to the matching choice on the create and today screens.
public final class FilterChangeListener implements n4.f_2 {
    public final int action;
    public final BaseBindingFragment owner;

    public FilterChangeListener(BaseBindingFragment baseBindingFragment, int action) {
        this.action = action;
        this.owner = baseBindingFragment;
    }

    @Override
    public final void a(int checkedId, boolean checked) {
        BaseBindingFragment baseBindingFragment = this.owner;
        switch (this.action) {
            case 0:
                CreateFragment createFragment = (CreateFragment) baseBindingFragment;
                CreateFragment.Companion companion = CreateFragment.Companion;
                if (checked) {
                    CreateViewModel createViewModel = createFragment.getViewModel();
                    // Only the who's-in button maps to WHOS_IN; any other checked id selects SAY.
                    createViewModel.setKind(checkedId == AppResources.IdRes.kindWhosIn ? MomentKind.WHOS_IN : MomentKind.SAY);
                }
                return;
            case 1:
                CreateFragment createFragment2 = (CreateFragment) baseBindingFragment;
                CreateFragment.Companion companion2 = CreateFragment.Companion;
                if (checked) {
                    CreateViewModel createViewModel2 = createFragment2.getViewModel();
                    // The mine button gives MY_PEOPLE; every other checked id gives COMMUNITY.
                    createViewModel2.setAudience(checkedId == AppResources.IdRes.audienceMine ? MomentAudience.MY_PEOPLE : MomentAudience.COMMUNITY);
                }
                return;
            default:
                TodayFragment todayFragment = (TodayFragment) baseBindingFragment;
                int i = TodayFragment.NEAR_END_ROWS;
                if (checked) {
                    // peopleMine gives MINE; any other checked id gives ALL.
                    todayFragment.getViewModel().setAudience(checkedId == AppResources.IdRes.peopleMine ? Audience.MINE : Audience.ALL);
                }
                return;
        }
    }
}
