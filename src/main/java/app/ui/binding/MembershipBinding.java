/*
 * Gives typed access to a LinearLayout-rooted layout containing a NoticeView, two buttons, a
 * RecyclerView and an inner LinearLayout. inflate creates the tree with the parent used only for
 * layout parameters, attaches on request, and delegates to bind. bind looks up the five children
 * by id and constructs the immutable holder.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.calvara.app.core.ui.components.NoticeView;

public final class MembershipBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final NoticeView errorNotice;
    public final MaterialButton getVerifiedButton;
    /**
     * Only the RecyclerView reference is held. Any adapter for it is set by calling code.
     */
    public final RecyclerView list;
    public final LinearLayout membershipBlock;
    public final MaterialButton retryButton;

    public MembershipBinding(LinearLayout rootView, NoticeView errorNotice,
            MaterialButton getVerifiedButton, RecyclerView list,
            LinearLayout membershipBlock, MaterialButton retryButton) {
        this.rootView = rootView;
        this.errorNotice = errorNotice;
        this.getVerifiedButton = getVerifiedButton;
        this.list = list;
        this.membershipBlock = membershipBlock;
        this.retryButton = retryButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached. When attachToParent is true, parent must be non-null for
        // the addView that follows.
        View root = inflater.inflate(AppResources.Layout.fragment_replies, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static MembershipBinding bind(@NonNull View rootView) {
        // The LinearLayout cast is evaluated first, then the lookups run from errorNotice to
        // retryButton in argument order.
        return new MembershipBinding((LinearLayout) rootView,
                RequiredViews.find(rootView, AppResources.Id.errorNotice),
                RequiredViews.find(rootView, AppResources.Id.getVerifiedButton),
                RequiredViews.find(rootView, AppResources.Id.list),
                RequiredViews.find(rootView, AppResources.Id.membershipBlock),
                RequiredViews.find(rootView, AppResources.Id.retryButton));
    }
}
