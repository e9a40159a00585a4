/*
 * Holds no state or behaviour: it has only a private constructor and the shared INSTANCE.
 */
package com.calvara.app.feature.social.ui;

public final class SocialUiHolder {
    public static final SocialUiHolder INSTANCE = new SocialUiHolder();

    private SocialUiHolder() {
    }
}
