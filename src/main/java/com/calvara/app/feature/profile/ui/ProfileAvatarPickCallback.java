package com.calvara.app.feature.profile.ui;

import android.net.Uri;

import com.calvara.app.feature.social.data.UriPick;

public final class ProfileAvatarPickCallback 
    implements e.b_2 {

    public final YouFragment fragment;

    public ProfileAvatarPickCallback(YouFragment youFragment) {
        this.fragment = youFragment;
    }

    @Override
    public final void b(Object result) {
        Uri uri = (Uri) result;
        // A null result leaves the journal untouched; only a non-null Uri is forwarded, wrapped in
        // UriPick.
        if (uri != null) {
            fragment.getJournalViewModel().m(new UriPick(uri));
        }
    }
}
