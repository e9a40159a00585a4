/*
 * Holds no state or behaviour: it has only a private constructor and the shared INSTANCE.
 */
package com.calvara.app.feature.social.ui;

public final class SocialUiDefaults {
    public static final SocialUiDefaults INSTANCE = new SocialUiDefaults();

    private SocialUiDefaults() {
    }
}
