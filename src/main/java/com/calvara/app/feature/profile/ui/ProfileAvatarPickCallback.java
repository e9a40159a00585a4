/*
 * Receives the result of an image pick for YouFragment and passes the chosen Uri, wrapped in
 * UriPick, to the view model for upload.
 */
package com.calvara.app.feature.profile.ui;

import android.net.Uri;

import com.calvara.app.feature.social.data.UriPick;

public final class ProfileAvatarPickCallback 
    implements androidx.activity.result.ActivityResultCallback<Uri> {

    public final YouFragment fragment;

    public ProfileAvatarPickCallback(YouFragment youFragment) {
        this.fragment = youFragment;
    }

    @Override
    public final void onActivityResult(Uri uri) {
        // A null Uri means nothing was picked, so no upload starts.
        if (uri != null) {
            fragment.getJournalViewModel().uploadPhoto(new UriPick(uri));
        }
    }
}
