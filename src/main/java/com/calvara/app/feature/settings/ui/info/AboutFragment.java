/*
 * Shows the about text through InfoPageFragment, passing true as the second constructor argument.
 */
package com.calvara.app.feature.settings.ui.info;

import com.calvara.app.AppResources;

/**
 * The about page.
 */
public final class AboutFragment extends InfoPageFragment {
    public AboutFragment() {
        super(AppResources.Strings.about_body, true);
    }
}
