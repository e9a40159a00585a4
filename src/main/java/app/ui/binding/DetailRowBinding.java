/*
 * Holds a LinearLayout root with a button and two TextViews. The caller supplies all four to the
 * constructor, which only stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class DetailRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialButton rowAction;
    public final TextView rowDetail;
    public final TextView rowTitle;

    public DetailRowBinding(LinearLayout rootView, MaterialButton rowAction, TextView rowDetail,
            TextView rowTitle) {
        this.rootView = rootView;
        this.rowAction = rowAction;
        this.rowDetail = rowDetail;
        this.rowTitle = rowTitle;
    }

    /**
     * Typed twin of getRoot, returning the LinearLayout itself.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
