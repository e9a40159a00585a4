/*
 * Dispatches clicks on the profile screen by kind. Kinds 0 to 2 ask the view-model to run an
 * action for the shown person, and kinds 3 and 4 navigate to profile setup and membership. Kind 5,
 * kind 6 and the default kind read the person from the current UI state; when one is loaded, they
 * open a remove-connection dialog, a block dialog or the report dialog.
 */
package com.calvara.app.feature.social.ui;

import android.view.View;

import app.community2.PersonProfile;
import app.community2.ReportTarget;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.navigation.fragment.NavHostFragment;

import com.calvara.app.AppResources;

/**
 * Click handler for the profile screen's buttons.
 */
public final class PersonProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final PersonProfileFragment fragment;

    public PersonProfileClickListener(PersonProfileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PersonProfileFragment frag = fragment;
        switch (kind) {
            // Kinds 0 and 1 pass the same arguments: no message resource and the connect coroutine
            // for the person's public id. Both buttons therefore run the same connect action.
            case 0: {
                PersonProfileViewModel viewModel0 = frag.getViewModel();
                // The id is read from the lambda's p argument when the lambda runs, not from the
                // UI state at click time.
                viewModel0.openMoment(null, (p, c) -> PersonProfileConnectCoroutineKt.personProfileConnectCoroutine(viewModel0, p.getPublicId(), c));
                return;
            }
            case 1: {
                PersonProfileViewModel viewModel1 = frag.getViewModel();
                viewModel1.openMoment(null, (p, c) -> PersonProfileConnectCoroutineKt.personProfileConnectCoroutine(viewModel1, p.getPublicId(), c));
                return;
            }
            case 2: {
                PersonProfileViewModel viewModel2 = frag.getViewModel();
                // Only the mute action passes a message resource, social_muted_message, in place
                // of null.
                viewModel2.openMoment(AppResources.Strings.social_muted_message, (p, c) -> PersonProfileMuteCoroutineKt.PersonProfileMuteCoroutine(viewModel2, p.getPublicId(), c));
                return;
            }
            case 3:
                // Navigation goes by destination id, and findNavController throws
                // IllegalStateException unless the fragment sits inside a NavHostFragment.
                NavHostFragment.findNavController(frag).navigate(AppResources.Id.profileSetupFragment);
                return;
            case 4:
                NavHostFragment.findNavController(frag).navigate(AppResources.Id.membershipFragment);
                return;
            case 5:
                // The UI state is read once at click time, and if no person is loaded yet the
                // click does nothing.
                PersonProfile person = ((PersonProfileUiState) frag.getViewModel().getUiState().getValue()).getPerson();
                if (person != null) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(frag.requireContext());
                    builder.setTitle(AppResources.Strings.social_remove_connection_title);
                    Object[] removeArgs = new Object[]{person.getDisplayName()};
                    String message = frag.getString(AppResources.Strings.social_remove_connection_message, removeArgs);
                    builder.setMessage(message);
                    builder.setNegativeButton(AppResources.Strings.action_cancel, null);
                                        // Cancel has a null listener, so it only closes the
                                        // dialog; the remove listener is built by
                                        // PersonProfileCallbacksKt for this fragment.
                                        builder.setPositiveButton(AppResources.Strings.action_remove, PersonProfileCallbacksKt.removeConnectionListener(frag));
                    builder.show();
                }
                return;
            case 6:
                PersonProfile blockPerson = ((PersonProfileUiState) frag.getViewModel().getUiState().getValue()).getPerson();
                if (blockPerson != null) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(frag.requireContext());
                    Object[] blockArgs = new Object[]{blockPerson.getDisplayName()};
                    // The block title is formatted with the person's display name, while the block
                    // message is a fixed resource.
                    String title = frag.getString(AppResources.Strings.social_block_title, blockArgs);
                    builder.setTitle(title);
                    builder.setMessage(AppResources.Strings.social_block_message);
                    builder.setNegativeButton(AppResources.Strings.action_cancel, null);
                    builder.setPositiveButton(AppResources.Strings.social_block, PersonProfileCallbacksKt.confirmListener(frag));
                    builder.show();
                }
                return;
            default:
                PersonProfile reportPerson = ((PersonProfileUiState) frag.getViewModel().getUiState().getValue()).getPerson();
                if (reportPerson != null) {
                    String publicId = reportPerson.getPublicId();
                    // The person and the public id must both be non-null. A loaded person with no
                    // public id cannot be reported, and the click is then ignored.
                    if (publicId != null) {
                        ReportTarget target = ReportTarget.PERSON;
                        // The submitter is built with the id captured at this point, so a later
                        // change to the UI state does not redirect the report.
                        ReportDialogs.showReportDialog(frag, target, PersonProfileCallbacksKt.reportSubmitter(frag, publicId));
                    }
                }
                break;
        }
    }
}
