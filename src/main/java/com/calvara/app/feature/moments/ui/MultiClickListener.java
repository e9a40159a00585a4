package com.calvara.app.feature.moments.ui;

import android.os.Bundle;
import android.view.View;

import com.calvara.app.AppResources;

import java.time.LocalTime;

/**
 * The types of first and second depend on the action. Cases 1 and 2 take them in opposite order:
 * card then adapter, but adapter then question.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;

    public MultiClickListener(Object first, int action, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CreateFragment createFragment = (CreateFragment) this.first;
                com.google.android.material.timepicker.i picker = (com.google.android.material.timepicker.i) this.second;
                CreateFragment.Companion companion = CreateFragment.Companion;
                CreateViewModel viewModel = createFragment.getViewModel();
                com.google.android.material.timepicker.l_2 time = picker.Q;
                // The hour is taken modulo 24 because LocalTime.of throws DateTimeException for
                // hours of 24 or more. Example: a stored hour of 25 becomes 1, and 24 becomes 0.
                viewModel.setTime(LocalTime.of(time.j % 24, time.k));
                break;
            case 1:
                MomentsAdapter2.dispatchCardClick((MomentsListItem.ItemCard) this.first, (MomentsAdapter2) this.second);
                break;
            case 2:
                MomentsAdapter2.dispatchAnswer((MomentsAdapter2) this.first, (MomentsListItem.ItemQuestion) this.second);
                break;
            case 3:
                MomentFragment momentFragment = (MomentFragment) this.first;
                String profileId = (String) this.second;
                MomentFragment.Companion companion2 = MomentFragment.Companion;
                n1.u_2 navController = e9.l_2.D(momentFragment);
                int personProfileFragment = AppResources.IdRes.personProfileFragment;
                // The profile screen reads the id under the key "profileId".
                Bundle bundle = a.a_2.e(new q7.g_2("profileId", profileId));
                navController.n(personProfileFragment, bundle, null);
                break;
            default:
                MomentsAdapter.handleCardClick((MomentsListRow.RowCard) this.first, (MomentsAdapter) this.second);
                break;
        }
    }
}
