package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calvara.app.core.ui.components.NoticeView;

/**
 * Holds the views of the people wall. The root is a CoordinatorLayout, the parent type
 * AppBarLayout's scroll coordination is built for.
 */
public final class PeopleWallBinding implements z1.a_2 {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final NoticeView errorNotice;

    @NonNull
    public final MaterialButton getVerifiedButton;

    @NonNull
    public final LinearLayout membershipBlock;

    @NonNull
    public final MaterialButton peopleAll;

    @NonNull
    public final MaterialButton peopleMine;

    @NonNull
    public final MaterialButtonToggleGroup peopleToggle;

    @NonNull
    public final MaterialButton retryButton;

    /**
     * The wall is a RecyclerView, so it can drive the scrolling of this AppBarLayout through the
     * CoordinatorLayout root.
     */
    @NonNull
    public final AppBarLayout todayHead;

    @NonNull
    public final RecyclerView wall;

    /**
     * Arguments after rootView are ordered by field name. Four MaterialButton arguments share a
     * type, so swapping two compiles and binds the wrong button.
     */
    public PeopleWallBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull NoticeView errorNotice,
            @NonNull MaterialButton getVerifiedButton,
            @NonNull LinearLayout membershipBlock,
            @NonNull MaterialButton peopleAll,
            @NonNull MaterialButton peopleMine,
            @NonNull MaterialButtonToggleGroup peopleToggle,
            @NonNull MaterialButton retryButton,
            @NonNull AppBarLayout todayHead,
            @NonNull RecyclerView wall) {
        this.rootView = rootView;
        this.errorNotice = errorNotice;
        this.getVerifiedButton = getVerifiedButton;
        this.membershipBlock = membershipBlock;
        this.peopleAll = peopleAll;
        this.peopleMine = peopleMine;
        this.peopleToggle = peopleToggle;
        this.retryButton = retryButton;
        this.todayHead = todayHead;
        this.wall = wall;
    }

    /**
     * Returns the CoordinatorLayout root, widened to View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
