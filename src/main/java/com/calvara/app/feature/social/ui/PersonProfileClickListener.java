package com.calvara.app.feature.social.ui;

import android.view.View;

import app.community2.PersonProfile;
import community.ReportTarget;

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
        // kind picks the button. 0 to 2 run view-model actions, 3 and 4 navigate, 5 and 6 confirm
        // in a dialog first, and any other value opens the report dialog.
        switch (kind) {
            case 0: {
                PersonProfileViewModel viewModel0 = frag.getViewModel();
                viewModel0.getClass();
                PersonProfileConnectCoroutine critical = new PersonProfileConnectCoroutine(viewModel0, null);
                // The first argument is a message id. It is null here, while the mute path passes
                // social_muted_message.
                viewModel0.openMoment(null, critical);
                return;
            }
            case 1: {
                PersonProfileViewModel viewModel1 = frag.getViewModel();
                viewModel1.getClass();
                PersonProfileConnectCoroutine critical = new PersonProfileConnectCoroutine(viewModel1, null);
                viewModel1.openMoment(null, critical);
                return;
            }
            case 2: {
                PersonProfileViewModel viewModel2 = frag.getViewModel();
                viewModel2.getClass();
                PersonProfileMuteCoroutine critical = new PersonProfileMuteCoroutine(viewModel2, null);
                viewModel2.openMoment(AppResources.Strings.social_muted_message, critical);
                return;
            }
            case 3:
                e9.l_2.D(frag).n(AppResources.Id.profileSetupFragment, null, null);
                return;
            case 4:
                e9.l_2.D(frag).n(AppResources.Id.membershipFragment, null, null);
                return;
            case 5:
                // The person comes from the UI state at click time. If none is loaded yet, the
                // click does nothing.
                PersonProfile person = ((PersonProfileUiState) frag.getViewModel().getUiState().getValue()).getPerson();
                if (person != null) {
                    t4.b_2 builder = new t4.b_2(frag.n0());
                    builder.l(AppResources.Strings.social_remove_connection_title);
                    Object[] removeArgs = new Object[]{person.getDisplayName()};
                    String message = frag.v(AppResources.Strings.social_remove_connection_message, removeArgs);
                    ((h.b_2) builder.h_3).f = message;
                    builder.h(AppResources.Strings.action_cancel, null);
                    // The handler kind, 0 here and 1 for block, must match the action this dialog
                    // asks about.
                    builder.j(AppResources.Strings.action_remove, new DialogClickHandler(0, frag));
                    builder.f();
                }
                return;
            case 6:
                PersonProfile blockPerson = ((PersonProfileUiState) frag.getViewModel().getUiState().getValue()).getPerson();
                if (blockPerson != null) {
                    t4.b_2 builder = new t4.b_2(frag.n0());
                    Object[] blockArgs = new Object[]{blockPerson.getDisplayName()};
                    // Block puts the name in the title under a fixed message, while remove puts it
                    // in the message under a fixed title.
                    String title = frag.v(AppResources.Strings.social_block_title, blockArgs);
                    ((h.b_2) builder.h_3).d = title;
                    builder.g(AppResources.Strings.social_block_message);
                    builder.h(AppResources.Strings.action_cancel, null);
                    builder.j(AppResources.Strings.social_block, new DialogClickHandler(1, frag));
                    builder.f();
                }
                return;
            default:
                PersonProfile reportPerson = ((PersonProfileUiState) frag.getViewModel().getUiState().getValue()).getPerson();
                if (reportPerson != null) {
                    // Reporting needs a public id. A person without one gets no report dialog.
                    String publicId = reportPerson.getPublicId();
                    if (publicId != null) {
                        ReportDialogs reportDialogs = ReportDialogs.INSTANCE;
                        ReportTarget target = ReportTarget.PERSON;
                        ReportHandler handler = new ReportHandler(frag, publicId);
                        reportDialogs.getClass();
                        ReportDialogs.showReportDialog(frag, target, handler);
                    }
                }
                break;
        }
    }
}
