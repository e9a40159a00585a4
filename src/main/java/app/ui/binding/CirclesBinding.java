/*
 * Gives typed field access to a ScrollView-rooted layout holding two header TextViews, two
 * LinearLayout containers, a TextView named emptyText, a NoticeView and a ProgressBar. inflate
 * creates the tree and attaches it only on request, then bind resolves the seven children by id
 * and passes them to the constructor. The stored references never change afterwards.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.calvara.app.core.ui.components.NoticeView;

public final class CirclesBinding implements ViewBinding {
    private final ScrollView rootView;

    public final TextView circlesHeader;
    /**
     * circlesList and requestsList are plain LinearLayouts, so any rows placed inside them are not
     * held by this binding.
     */
    public final LinearLayout circlesList;
    public final TextView emptyText;
    public final NoticeView notice;
    /**
     * Here progress is a platform ProgressBar, not the Material indicator used in several sibling
     * bindings.
     */
    public final ProgressBar progress;
    public final TextView requestsHeader;
    public final LinearLayout requestsList;

    public CirclesBinding(ScrollView rootView, TextView circlesHeader, LinearLayout circlesList,
            TextView emptyText, NoticeView notice, ProgressBar progress,
            TextView requestsHeader, LinearLayout requestsList) {
        this.rootView = rootView;
        this.circlesHeader = circlesHeader;
        this.circlesList = circlesList;
        this.emptyText = emptyText;
        this.notice = notice;
        this.progress = progress;
        this.requestsHeader = requestsHeader;
        this.requestsList = requestsList;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CirclesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached. The parent only provides layout parameters, and when attachToParent
        // is true it must be non-null for addView.
        View root = inflater.inflate(AppResources.Layout.fragment_circles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static CirclesBinding bind(@NonNull View rootView) {
        // A root of another type fails the cast first. After that, circlesHeader is looked up
        // first and requestsList last.
        return new CirclesBinding((ScrollView) rootView,
                RequiredViews.find(rootView, AppResources.Id.circlesHeader),
                RequiredViews.find(rootView, AppResources.Id.circlesList),
                RequiredViews.find(rootView, AppResources.Id.emptyText),
                RequiredViews.find(rootView, AppResources.Id.notice),
                RequiredViews.find(rootView, AppResources.Id.progress),
                RequiredViews.find(rootView, AppResources.Id.requestsHeader),
                RequiredViews.find(rootView, AppResources.Id.requestsList));
    }
}
