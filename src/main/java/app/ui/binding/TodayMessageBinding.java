/*
 * Builds a binding for a LinearLayout-rooted item by inflating the layout and resolving four
 * children one by one, throwing as soon as one is absent. A helper builds the NullPointerException
 * from the failed id's resource name. The three-argument inflate reuses the two-argument one and
 * only adds optional attaching. The resulting holder's fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.calvara.app.AppResources;

/**
 * Layout binding for {@code item_today_message}.
 * View IDs: icon, message, progress, title.
 */
public final class TodayMessageBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView icon;
    public final TextView message;
    public final CircularProgressIndicator progress;
    public final TextView title;

    public TodayMessageBinding(LinearLayout rootView, ImageView icon, TextView message,
            CircularProgressIndicator progress, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.message = message;
        this.progress = progress;
        this.title = title;
    }

    /**
     * There is no bind method, so wrapping an already inflated view is possible only through the
     * public constructor.
     */
    public static TodayMessageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(AppResources.Layout.item_today_message, parent, false);
        // One id variable serves every lookup, so each failure hands missing the id that was just
        // tried.
        int id;
        id = AppResources.Id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(root, id);
        if (icon == null) {
            throw missing(root, id);
        }
        id = AppResources.Id.message;
        TextView message = (TextView) ViewBindings.findChildViewById(root, id);
        if (message == null) {
            throw missing(root, id);
        }
        id = AppResources.Id.progress;
        // A view found under this id that is not a CircularProgressIndicator fails here with
        // ClassCastException rather than through missing.
        CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(root, id);
        if (progress == null) {
            throw missing(root, id);
        }
        id = AppResources.Id.title;
        TextView title = (TextView) ViewBindings.findChildViewById(root, id);
        if (title == null) {
            throw missing(root, id);
        }
        // The root is cast only after all four lookups succeed, so a missing child is reported
        // before a wrongly typed root.
        return new TodayMessageBinding((LinearLayout) root, icon, message, progress, title);
    }

    /**
     * Builds the exception rather than throwing it, so each call site's throw visibly ends its
     * branch. The message ends with the full resource name of id.
     */
    private static NullPointerException missing(View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** As the two-argument form; attachToParent true also adds the root to parent. */
    public static TodayMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Lookups complete before parent is touched, so a missing view never leaves a
        // half-attached root.
        TodayMessageBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with a NullPointerException.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
