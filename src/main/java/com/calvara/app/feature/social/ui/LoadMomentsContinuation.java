/*
 * Resumes PersonProfileViewModel.loadMoments. invokeSuspend saves the result it is given, sets bit
 * 31 of label, and calls loadMoments again with a null first argument and this object. No code in
 * this class writes the state field.
 */
package com.calvara.app.feature.social.ui;

@w7.e_2(c = "com.calvara.app.feature.social.ui.PersonProfileViewModel", f = "PersonProfileViewModel.kt", l = 123, m = "loadMoments")
final class LoadMomentsContinuation extends w7.c_2 {
    Object state;
    int label;
    Object result;
    final PersonProfileViewModel viewModel;

    public LoadMomentsContinuation(PersonProfileViewModel viewModel, w7.c_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        PersonProfileViewModel model = viewModel;
        PersonProfileViewModel.ProfileViewModelCompanion companion = PersonProfileViewModel.Companion;
        return model.loadMoments(null, this);
    }
}
