/*
 * Function0 callback that asks the fragment to show the appeal confirmation for one appeal,
 * passing true for mode 0 and false for any other mode. It returns Unit so Kotlin callers can
 * treat it as a () -> Unit.
 */
package com.calvara.app.feature.moderation.ui;

import app.moderation.ContentAppeal;

import kotlin.Unit;

public final class ModerationChoiceCallback implements kotlin.jvm.functions.Function0<Object> {

    /**
     * Only 0 gives true; every other value, including negatives, gives false.
     */
    public final int mode;
    public final ModerationFragment fragment;

    public final ContentAppeal item;

    public ModerationChoiceCallback(ModerationFragment moderationFragment, ContentAppeal contentAppeal, int i) {
        this.mode = i;
        this.fragment = moderationFragment;
        this.item = contentAppeal;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ContentAppeal contentAppeal = this.item;
                this.fragment.showAppealConfirmation(contentAppeal, true);
                break;
            default:
                ContentAppeal contentAppeal2 = this.item;
                this.fragment.showAppealConfirmation(contentAppeal2, false);
                break;
        }
        return Unit.INSTANCE;
    }
}
