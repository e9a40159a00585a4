/*
 * Holds the suspended state of MomentViewModel.reread: the resume label, the last result and one
 * saved local. invokeSuspend re-enters reread with this object.
 */
package com.calvara.app.feature.moments.ui;

@w7.e_2(c = "com.calvara.app.feature.moments.ui.MomentViewModel", f = "MomentViewModel.kt", l = {219}, m = "reread")
final class MomentRereadContinuation extends w7.c_2 {
    Object L$0;
    int label;
    Object result;
    final MomentViewModel this$0;

    public MomentRereadContinuation(MomentViewModel momentViewModel, w7.c_2 continuation) {
        super(continuation);
        this.this$0 = momentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label tells reread it is being resumed with result, not called
        // fresh.
        this.label |= Integer.MIN_VALUE;
        return MomentViewModel.reread(this.this$0, null, this);
    }
}
