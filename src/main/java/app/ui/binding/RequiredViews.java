package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The lookup the bindings' bind methods share. */
final class RequiredViews {
    private RequiredViews() {
    }

    /** Finds the view with this id under rootView, or throws naming the missing id. */
    static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }
}
