/*
 * Routes clicks on a profile setup screen by an action code set at construction. Code 0 opens a
 * date picker seeded with the stored date of birth and the view model's today, and wires the
 * choice back to onDateOfBirthChosen. Code 1 submits that date. Code 2 sends the handle and bio
 * text as one ProfileInput. Any other code passes action_profile_setup_to_start to the e9.l_2
 * helper.
 */
package com.calvara.app.feature.social.ui;

import android.view.View;

import com.calvara.app.AppResources;

import app.ui.binding.ProfileSetupBinding;
import app.community2.ProfileInput;

import java.time.LocalDate;

public final class ProfileSetupClickListener implements View.OnClickListener {

    public final int action;

    public final ProfileSetupFragment fragment;

    public ProfileSetupClickListener(ProfileSetupFragment profileSetupFragment, int action) {
        this.action = action;
        this.fragment = profileSetupFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ProfileSetupFragment fragment = this.fragment;
        switch (action) {
            case 0:
                ProfileSetupFragment.Companion companion = ProfileSetupFragment.Companion;
                DatePickerLauncher datePickerLauncher = DatePickerLauncher.INSTANCE;
                // Reads the date at click time, so the picker starts from the value the view model
                // holds now rather than one captured when the listener was made.
                LocalDate dateOfBirth = ((ProfileSetupUiState) fragment.getViewModel().getUiState().getValue()).getDateOfBirth();
                LocalDate today = fragment.getViewModel().today();
                // A bound reference to the view model's onDateOfBirthChosen(LocalDate), which
                // DatePickerLauncher.show receives as the callback for the chosen date.
                OnDateOfBirthChosenReference onChosen = new OnDateOfBirthChosenReference(1, fragment.getViewModel(), ProfileSetupViewModel.class, "onDateOfBirthChosen",
                        "onDateOfBirthChosen(Ljava/time/LocalDate;)V", 0);
                datePickerLauncher.getClass();
                DatePickerLauncher.show(fragment, "profile_date_of_birth", dateOfBirth, today, onChosen);
                return;
            case 1:
                ProfileSetupFragment.Companion companion2 = ProfileSetupFragment.Companion;
                fragment.getViewModel().submitDateOfBirth();
                return;
            case 2:
                ProfileSetupFragment.Companion companion3 = ProfileSetupFragment.Companion;
                // Both fields are read together, so each click sends the current handle and bio as
                // one pair; String.valueOf yields "null" for a missing text.
                fragment.getViewModel().onHandleChanged(new ProfileInput(String.valueOf(((ProfileSetupBinding) fragment.getBinding()).handleInput.getText()), String.valueOf(((ProfileSetupBinding) fragment.getBinding()).bioInput.getText())));
                return;
            default:
                ProfileSetupFragment.Companion companion4 = ProfileSetupFragment.Companion;
                e9.l_2.D(fragment).n(AppResources.Id.action_profile_setup_to_start, null, null);
                return;
        }
    }
}
