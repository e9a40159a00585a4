/*
 * Binds the layout AppResources.Layout.fragment_emergency_detail to eight typed view fields under
 * a NestedScrollView root. inflate builds the tree and hands its root to bind. bind casts the root
 * and finds each child by id in constructor-parameter order, and the constructor stores the
 * references unchanged in final public fields. getRoot returns the stored scroll view widened to
 * View.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvara.app.core.ui.components.NoticeView;

public final class EventDetailBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout detailContent;

    @NonNull
    public final NoticeView detailError;

    @NonNull
    public final TextView detailLocation;

    @NonNull
    public final MaterialButton detailOpenMap;

    @NonNull
    public final LinearProgressIndicator detailProgress;

    @NonNull
    public final MaterialButton detailRetry;

    @NonNull
    public final TextView detailSummary;

    @NonNull
    public final TextView detailTimeline;

    /**
     * Stores references only. No lookup or check runs here, so arguments passed directly must
     * already be the right views.
     */
    public EventDetailBinding(
            @NonNull NestedScrollView rootView,
            @NonNull LinearLayout detailContent,
            @NonNull NoticeView detailError,
            @NonNull TextView detailLocation,
            @NonNull MaterialButton detailOpenMap,
            @NonNull LinearProgressIndicator detailProgress,
            @NonNull MaterialButton detailRetry,
            @NonNull TextView detailSummary,
            @NonNull TextView detailTimeline) {
        this.rootView = rootView;
        this.detailContent = detailContent;
        this.detailError = detailError;
        this.detailLocation = detailLocation;
        this.detailOpenMap = detailOpenMap;
        this.detailProgress = detailProgress;
        this.detailRetry = detailRetry;
        this.detailSummary = detailSummary;
        this.detailTimeline = detailTimeline;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static EventDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater apply the root's layout
        // parameters from parent, while returning the inflated root instead of parent, which is
        // the view bind expects to cast.
        View root = inflater.inflate(AppResources.Layout.fragment_emergency_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static EventDetailBinding bind(@NonNull View rootView) {
        // A root that is not a NestedScrollView fails at this cast before any child lookup runs,
        // because the first argument is evaluated first.
        return new EventDetailBinding((NestedScrollView) rootView,
                RequiredViews.find(rootView, AppResources.Id.detailContent),
                RequiredViews.find(rootView, AppResources.Id.detailError),
                RequiredViews.find(rootView, AppResources.Id.detailLocation),
                RequiredViews.find(rootView, AppResources.Id.detailOpenMap),
                RequiredViews.find(rootView, AppResources.Id.detailProgress),
                RequiredViews.find(rootView, AppResources.Id.detailRetry),
                RequiredViews.find(rootView, AppResources.Id.detailSummary),
                RequiredViews.find(rootView, AppResources.Id.detailTimeline));
    }
}
