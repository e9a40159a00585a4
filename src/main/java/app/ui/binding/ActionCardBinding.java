package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Views of an action card: one icon, one fact text and one action button under a LinearLayout.
 */
public final class ActionCardBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialButton action;
    public final TextView fact;
    public final ImageView icon;

    public ActionCardBinding(LinearLayout rootView, MaterialButton action, TextView fact,
            ImageView icon) {
        this.rootView = rootView;
        this.action = action;
        this.fact = fact;
        this.icon = icon;
    }

    /**
     * Same object as getRoot, typed as LinearLayout so callers need no cast.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
