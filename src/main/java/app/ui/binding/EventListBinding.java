/*
 * Binds the layout AppResources.Layout.fragment_emergency_history to four typed views under a
 * NestedScrollView root. inflate creates the tree and calls bind. bind casts the root and finds
 * each child by id in constructor order, and the constructor stores the results. The stored
 * references are final, so one binding always points at the same views.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvara.app.core.ui.components.NoticeView;

public final class EventListBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialCardView emptyState;

    @NonNull
    public final NoticeView errorNotice;

    @NonNull
    public final RecyclerView eventList;

    @NonNull
    public final LinearProgressIndicator progress;

    public EventListBinding(
            @NonNull NestedScrollView rootView,
            @NonNull MaterialCardView emptyState,
            @NonNull NoticeView errorNotice,
            @NonNull RecyclerView eventList,
            @NonNull LinearProgressIndicator progress) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.errorNotice = errorNotice;
        this.eventList = eventList;
        this.progress = progress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true and parent is null, the call fails at parent.addView, since
     * nothing checks parent before that call.
     */
    @NonNull
    public static EventListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. Attaching happens separately below, so the method
        // returns the inflated root rather than parent.
        View root = inflater.inflate(AppResources.Layout.fragment_emergency_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static EventListBinding bind(@NonNull View rootView) {
        // Results are matched to constructor parameters by position, so the four find calls must
        // stay in the same order as the parameters.
        return new EventListBinding((NestedScrollView) rootView,
                RequiredViews.find(rootView, AppResources.Id.emptyState),
                RequiredViews.find(rootView, AppResources.Id.errorNotice),
                RequiredViews.find(rootView, AppResources.Id.eventList),
                RequiredViews.find(rootView, AppResources.Id.progress));
    }
}
