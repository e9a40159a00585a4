/*
 * Wraps a view tree whose root is a LinearLayout and exposes three of its children as typed
 * fields. inflate builds the tree from a layout resource and optionally attaches it; bind then
 * resolves the children by id and constructs the holder.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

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
     * Returns the same object as getRoot but keeps its LinearLayout type, so callers need no cast.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only informs the root's layout parameters here. It must be non-null when
        // attachToParent is true, since addView is then called on it.
        View root = inflater.inflate(AppResources.Layout.item_ready_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static ActionCardBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout fails the cast before the action, fact and icon
        // lookups run.
        return new ActionCardBinding((LinearLayout) rootView,
                RequiredViews.find(rootView, AppResources.Id.action),
                RequiredViews.find(rootView, AppResources.Id.fact),
                RequiredViews.find(rootView, AppResources.Id.icon));
    }
}
