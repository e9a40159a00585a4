/*
 * Keeps the suspended state of PersonProfileViewModel.reload between its suspension points: L$0
 * and L$1 hold saved values, and label holds the point to resume at.
 */
package com.calvara.app.feature.social.ui;

@w7.e_2(c = "com.calvara.app.feature.social.ui.PersonProfileViewModel", f = "PersonProfileViewModel.kt", l = {130, 133}, m = "reload")
final class PersonProfileReloadContinuation extends w7.c_2 {

    Object L$0;

    Object L$1;

    int label;

    Object result;

    final PersonProfileViewModel this$0;

    public PersonProfileReloadContinuation(PersonProfileViewModel personProfileViewModel, w7.c_2 continuation) {
        super(continuation);
        this.this$0 = personProfileViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this object as resuming, so reload reuses it instead of
        // making a fresh continuation.
        this.label |= Integer.MIN_VALUE;
        return PersonProfileViewModel.reload(this.this$0, null, this);
    }
}
