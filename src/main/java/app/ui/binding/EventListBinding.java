package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvara.app.core.ui.components.NoticeView;

/**
 * Holds the event list together with its empty, error and progress views. All are present at once,
 * and the caller decides visibility.
 */
public final class EventListBinding implements z1.a_2 {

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

    /**
     * Arguments after rootView are ordered by field name; each has a distinct type.
     */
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

    /**
     * Returns the NestedScrollView root as View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
