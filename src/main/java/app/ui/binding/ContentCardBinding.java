/*
 * Holds a MaterialCardView root and six of its children in final fields. Only the constructor
 * creates it, so the caller must find the views and pass them in, and they are stored without
 * checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.calvara.app.core.ui.components.AvatarView;

public final class ContentCardBinding implements ViewBinding {
    private final MaterialCardView rootView;

    public final TextView about;
    public final AvatarView avatar;
    public final LinearLayout content;
    public final TextView meta;
    public final TextView newTag;
    public final TextView title;

    public ContentCardBinding(MaterialCardView rootView, TextView about, AvatarView avatar,
            LinearLayout content, TextView meta, TextView newTag, TextView title) {
        this.rootView = rootView;
        this.about = about;
        this.avatar = avatar;
        this.content = content;
        this.meta = meta;
        this.newTag = newTag;
        this.title = title;
    }

    /**
     * Same object as getRoot, returned with its MaterialCardView type.
     */
    public MaterialCardView getRootView() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
