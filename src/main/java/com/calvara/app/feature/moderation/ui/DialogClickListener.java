/*
 * Dialog click handler whose behaviour is chosen by kind at construction, with payload holding
 * what that branch needs: a single callback, a list of labelled callbacks, or a SafeWalkFragment
 * whose walk is cancelled.
 */
package com.calvara.app.feature.moderation.ui;

import android.content.DialogInterface;

import com.calvara.app.feature.safewalk.ui.SafeWalkFragment;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Must match kind: a Function0 for 0, an ArrayList of Pair with a Function0 second for 1, and
     * a SafeWalkFragment for anything else; a mismatch throws ClassCastException in onClick.
     */
    public final Object payload;

    public DialogClickListener(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i3 = this.kind;
        Object obj = this.payload;
        switch (i3) {
            case 0:
                // Runs the single callback passed in.
                Function0 function0 = (Function0) obj;
                String str = ContentCaseFragment.LINE_BREAK;
                function0.invoke();
                return;
            // i is used as a list index, so this kind only works for item clicks, since negative
            // button codes would throw IndexOutOfBoundsException.
            case 1:
                // Runs the callback paired with the chosen list item.
                ArrayList arrayList = (ArrayList) obj;
                ((Function0) ((Pair) arrayList.get(i)).getSecond()).invoke();
                return;
            default:
                SafeWalkFragment safeWalkFragment = (SafeWalkFragment) obj;
                SafeWalkFragment.Companion.getClass();
                safeWalkFragment.getViewModel().cancelWalk();
                return;
        }
    }
}
