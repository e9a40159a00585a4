/*
 * Handles clicks on the registration form by construction id. Id 0 opens a birth-date picker, and
 * id 1 either creates the account or, when the state is marked lost, returns to login. Any other
 * id opens the relink screen. The picker and create paths read the view model's current
 * RegisterUiState at click time, not values cached in the fragment.
 */
package com.calvara.app.feature.auth.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.calvara.app.AppResources;
import com.calvara.app.feature.social.ui.DatePickers;

import app.ui.binding.RegisterFormBinding;

import java.time.LocalDate;

public final class RegisterClickListener implements View.OnClickListener {
    public final int id;
    public final RegisterFragment fragment;

    public RegisterClickListener(RegisterFragment registerFragment, int i) {
        this.id = i;
        this.fragment = registerFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        RegisterFragment registerFragment = this.fragment;
        switch (i) {
            case 0:
                String PICKER_TAG = RegisterFragment.PICKER_TAG;
                DatePickers instance = DatePickers.INSTANCE;
                // The picker opens on the date already held in the UI state and receives the view
                // model's today. Both are read fresh on every click.
                LocalDate birthDate = ((RegisterUiState) registerFragment.getViewModel().getUiState()
                        .getValue()).getDateOfBirth();
                LocalDate today = registerFragment.getViewModel().today();
                // Wraps the view model's onDateOfBirthChanged as the callback, so the chosen date
                // goes back through the view model.
                DateSelectedFunction onDateChosen = new DateSelectedFunction(registerFragment.getViewModel());
                instance.getClass();
                // The fixed tag register_date_of_birth names the picker for the fragment. The
                // chosen date reaches the view model only through the callback.
                DatePickers.showBirthDatePicker(registerFragment, "register_date_of_birth", birthDate, today, onDateChosen);
                return;
            case 1:
                String PICKER_TAG2 = RegisterFragment.PICKER_TAG;
                RegisterUiState registerUiState = (RegisterUiState) registerFragment.getViewModel().getUiState().getValue();
                // When lost is true, the button sends the user back to login and the typed name is
                // ignored.
                boolean isLost = registerUiState.getLost();
                if (isLost) {
                    int i2 = AppResources.Id.action_global_to_login;
                    NavHostFragment.findNavController(registerFragment).navigate(i2, null, null);
                } else {
                    // Only the name is passed here, because the date of birth is already stored in
                    // the view model by the picker callback.
                    registerFragment.getViewModel().onCreateClicked(String.valueOf(((RegisterFormBinding) registerFragment.getBinding()).fullNameInput.getText()));
                }
                return;
            default:
                String PICKER_TAG3 = RegisterFragment.PICKER_TAG;
                // Every id other than 0 and 1 opens the relink screen.
                int i3 = AppResources.Id.action_register_to_relink;
                NavHostFragment.findNavController(registerFragment).navigate(i3, null, null);
                return;
        }
    }
}
