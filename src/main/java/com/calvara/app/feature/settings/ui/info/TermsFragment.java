/*
 * Shows the terms text through InfoPageFragment, passing false as the second constructor argument.
 */
package com.calvara.app.feature.settings.ui.info;

import com.calvara.app.AppResources;

/**
 * The terms of use.
 */
public final class TermsFragment extends InfoPageFragment {
    public TermsFragment() {
        super(AppResources.Strings.terms_body, false);
    }
}
