/*
 * Shows the privacy policy text through InfoPageFragment, passing false as the second constructor
 * argument.
 */
package com.calvara.app.feature.settings.ui.info;

import com.calvara.app.AppResources;

/**
 * The privacy policy.
 */
public final class PrivacyPolicyFragment extends InfoPageFragment {
    public PrivacyPolicyFragment() {
        super(AppResources.Strings.privacy_policy_body, false);
    }
}
