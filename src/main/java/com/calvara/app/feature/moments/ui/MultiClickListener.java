/*
 * Handles view clicks where two untyped slots hold a different pair for each action index. The
 * pairs are a create fragment and time picker, a card and adapter, an adapter and question, a
 * moment fragment and profile id, or a row card and adapter. Each branch casts the slots in its
 * own order, so the argument order at construction must match; cases 1 and 2 put the adapter in
 * opposite slots.
 */
package com.calvara.app.feature.moments.ui;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.calvara.app.AppResources;
import com.google.android.material.timepicker.MaterialTimePicker;
import kotlin.Pair;

import java.time.LocalTime;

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
                MaterialTimePicker picker = (MaterialTimePicker) this.second;
                CreateViewModel viewModel = createFragment.getViewModel();
                // The hour is taken modulo 24, so a reading of 24 or more still gives a valid
                // LocalTime; for example, 25 becomes 1. Minutes pass unchanged, and LocalTime.of
                // throws if they are outside 0 to 59.
                viewModel.setTime(LocalTime.of(picker.getHour() % 24, picker.getMinute()));
                break;
            case 1:
                MomentsAdapter2.dispatchCardClick((MomentsListItem.Card) this.first, (MomentsAdapter2) this.second);
                break;
            case 2:
                MomentsAdapter2.dispatchAnswer((MomentsAdapter2) this.first, (MomentsListItem.Question) this.second);
                break;
            case 3:
                MomentFragment momentFragment = (MomentFragment) this.first;
                String profileId = (String) this.second;
                NavController navController = NavHostFragment.findNavController(momentFragment);
                int personProfileFragment = AppResources.Id.personProfileFragment;
                // The profile screen receives the id under the key profileId.
                Bundle bundle = BundleKt.bundleOf(new Pair("profileId", profileId));
                navController.navigate(personProfileFragment, bundle, null);
                break;
            default:
                // Every index from 4 up lands here and uses MomentsAdapter with MomentsListRow,
                // not the MomentsAdapter2 types of cases 1 and 2.
                MomentsAdapter.handleCardClick((MomentsListRow.Card) this.first, (MomentsAdapter) this.second);
                break;
        }
    }
}
