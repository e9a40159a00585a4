/*
 * Binds the layout AppResources.Layout.fragment_today, whose root is a CoordinatorLayout, to nine
 * typed view fields. inflate creates the tree and passes its root to bind. bind casts that root
 * and finds each child by id in the order of the constructor's parameters, and the constructor
 * stores the results in final public fields. getRoot hands back the coordinator widened to View
 * and is the only access to the private root field.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calvara.app.core.ui.components.NoticeView;

public final class PeopleWallBinding implements ViewBinding {

    /**
     * Declared as CoordinatorLayout, so bind rejects any other root type with a ClassCastException
     * before it looks up children.
     */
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
     * Held as AppBarLayout, so its offset listeners and setExpanded are callable without a cast.
     */
    @NonNull
    public final AppBarLayout todayHead;

    @NonNull
    public final RecyclerView wall;

    /**
     * Assigns each argument to the same-named field. No lookup happens here, so this is also the
     * way to build a binding from views made in code.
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

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PeopleWallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives root its layout parameters from
        // parent while returning root itself. parent.addView below attaches it only when asked.
        View root = inflater.inflate(AppResources.Layout.fragment_today, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static PeopleWallBinding bind(@NonNull View rootView) {
        return new PeopleWallBinding((CoordinatorLayout) rootView,
                RequiredViews.find(rootView, AppResources.Id.errorNotice),
                RequiredViews.find(rootView, AppResources.Id.getVerifiedButton),
                RequiredViews.find(rootView, AppResources.Id.membershipBlock),
                RequiredViews.find(rootView, AppResources.Id.peopleAll),
                RequiredViews.find(rootView, AppResources.Id.peopleMine),
                RequiredViews.find(rootView, AppResources.Id.peopleToggle),
                RequiredViews.find(rootView, AppResources.Id.retryButton),
                RequiredViews.find(rootView, AppResources.Id.todayHead),
                RequiredViews.find(rootView, AppResources.Id.wall));
    }
}
