/*
 * Routes taps on the membership and relink screens to the matching view model call or dialog,
 * chosen by the action index given at construction. Indexes 0 to 6 cast the fragment to
 * MembershipFragment and anything else casts it to RelinkFragment, so pairing an index with the
 * wrong fragment throws ClassCastException on tap. The programme and year pickers build their
 * labels in the same order as their option lists and hand those lists to ChoiceDialogListener,
 * which maps the tapped position back to an option. Withdrawal runs through
 * WithdrawConfirmListener only after a confirmation dialog.
 */
package com.calvara.app.feature.membership.ui;

import android.text.Editable;
import android.view.View;

import app.ui.binding.RelinkBinding;
import app.ui.binding.VerificationFormBinding;

import androidx.navigation.fragment.NavHostFragment;

import com.calvara.app.AppResources.Id;
import com.calvara.app.AppResources.Strings;
import com.calvara.app.core.ui.BaseBindingFragment;

import app.community.Programme;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Click handler for the membership and relink screens; the action index picks the button. */
public final class MembershipClickListener implements View.OnClickListener {
    public final int action; // 0 retry · 1 programme picker · 2 year picker · 3 submit code · 4 renew code · 5 capture photo · 6 withdraw · other relink
    public final BaseBindingFragment fragment;

    public MembershipClickListener(BaseBindingFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: ((MembershipFragment) fragment).getViewModel().loadMembership(true); break;
            case 1: {
                MembershipFragment membership = (MembershipFragment) fragment;
                List<?> programmes = ((MembershipUiState) membership.getViewModel().getUiState().getValue()).getProgrammes();
                // With no programmes loaded the tap does nothing, so no empty dialog opens.
                if (!programmes.isEmpty()) {
                    // The initial capacity is the list size when it is a Collection, otherwise 10.
                    ArrayList<String> names = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(programmes, 10));
                    Iterator<?> iterator = programmes.iterator();
                    while (iterator.hasNext()) {
                        names.add(((Programme) iterator.next()).getLabel());
                    }
                    String[] labels = names.toArray(new String[0]);
                    // indexOf returns -1 when no programme is chosen yet or it is not in the list,
                    // which leaves every entry unchecked. For example, a current programme at
                    // position 2 opens the dialog with the third label checked.
                    int selected = programmes.indexOf(((MembershipUiState) membership.getViewModel().getUiState().getValue()).getProgramme());
                    MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(membership.requireContext());
                    dialog.setTitle(Strings.membership_programme_label);
                    dialog.setSingleChoiceItems(labels, selected, new ChoiceDialogListener(membership, programmes, 1));
                    dialog.setNegativeButton(Strings.action_cancel, null);
                    dialog.show();
                }
                break;
            }
            case 2: {
                MembershipFragment membership = (MembershipFragment) fragment;
                Programme programme = ((MembershipUiState) membership.getViewModel().getUiState().getValue()).getProgramme();
                // Years come from the chosen programme, so without one the year field shows an
                // error instead of a dialog.
                if (programme == null) {
                    ((VerificationFormBinding) membership.getBinding()).yearLayout.setError(membership.getString(Strings.membership_year_first));
                } else {
                    List<?> years = programme.getYears();
                    int selected = years.indexOf(((MembershipUiState) membership.getViewModel().getUiState().getValue()).getYear());
                    MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(membership.requireContext());
                    dialog.setTitle(Strings.membership_year_label);
                    ArrayList<String> labels = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(years, 10));
                    Iterator<?> iterator = years.iterator();
                    while (iterator.hasNext()) {
                        // Each year is shown as its integer value, so a boxed 3 becomes the label
                        // "3".
                        labels.add(String.valueOf(((Number) iterator.next()).intValue()));
                    }
                    dialog.setSingleChoiceItems(labels.toArray(new String[0]), selected, new ChoiceDialogListener(membership, years, 0));
                    dialog.setNegativeButton(Strings.action_cancel, null);
                    dialog.show();
                }
                break;
            }
            case 3: {
                MembershipFragment membership = (MembershipFragment) fragment;
                Editable text = ((VerificationFormBinding) membership.getBinding()).rollInput.getText();
                // A null field text is submitted as an empty string rather than skipped.
                membership.getViewModel().submitCode(text != null ? text.toString() : "");
                break;
            }
            case 4: ((MembershipFragment) fragment).getViewModel().renewCode(); break;
            case 5: ((MembershipFragment) fragment).capturePhoto(); break;
            case 6: {
                MembershipFragment membership = (MembershipFragment) fragment;
                // Confirm before withdrawing.
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(membership.requireContext());
                dialog.setTitle(Strings.membership_withdraw_confirm_title);
                dialog.setMessage(Strings.membership_withdraw_confirm_body);
                // The withdrawal itself runs only from the positive button; cancel just closes the
                // dialog.
                dialog.setPositiveButton(Strings.membership_withdraw, new WithdrawConfirmListener(membership));
                dialog.setNegativeButton(Strings.action_cancel, null);
                dialog.show();
                break;
            }
            default: {
                RelinkFragment relink = (RelinkFragment) fragment;
                RelinkUiState state = (RelinkUiState) relink.getViewModel().getUiState().getValue();
                // The button submits the code only while the relink state has no code, no failure
                // and is not lost. Once any of those is set, the same button navigates to login
                // instead.
                if (state.getCode() == null && state.getFailure() == null && !state.getLost()) {
                    Editable text = ((RelinkBinding) relink.getBinding()).rollInput.getText();
                    relink.getViewModel().submitCode(text != null ? text.toString() : "");
                } else {
                    NavHostFragment.findNavController(relink).navigate(Id.action_global_to_login, null, null);
                }
                break;
            }
        }
    }
}
