/*
 * Exposes a NestedScrollView-rooted layout as seven typed fields: a RecyclerView, two
 * LinearLayouts, a NoticeView, two MaterialCardViews and a SafetyStatusCardView. inflate builds
 * the tree, attaches it only if asked, and passes the root to bind. bind resolves each child by id
 * and constructs the holder, whose references are final.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.calvara.app.core.ui.components.NoticeView;
import com.calvara.app.core.ui.components.SafetyStatusCardView;

public final class PreviewBinding implements ViewBinding {
    private final NestedScrollView rootView;

    public final RecyclerView featureList;
    public final LinearLayout headerBlock;
    public final NoticeView previewNotice;
    /**
     * readyCard and sosTile are held as the outer cards only. Views inside them, apart from
     * readyList, are not fields here.
     */
    public final MaterialCardView readyCard;
    /**
     * readyList is a plain LinearLayout, so any rows added to it are managed by calling code, not
     * by this binding.
     */
    public final LinearLayout readyList;
    public final MaterialCardView sosTile;
    public final SafetyStatusCardView statusCard;

    public PreviewBinding(NestedScrollView rootView, RecyclerView featureList,
            LinearLayout headerBlock, NoticeView previewNotice,
            MaterialCardView readyCard, LinearLayout readyList,
            MaterialCardView sosTile, SafetyStatusCardView statusCard) {
        this.rootView = rootView;
        this.featureList = featureList;
        this.headerBlock = headerBlock;
        this.previewNotice = previewNotice;
        this.readyCard = readyCard;
        this.readyList = readyList;
        this.sosTile = sosTile;
        this.statusCard = statusCard;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation: a non-null parent only provides layout parameters, and the explicit
        // addView does the attaching when requested.
        View root = inflater.inflate(AppResources.Layout.fragment_safety, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static PreviewBinding bind(@NonNull View rootView) {
        // A root that is not a NestedScrollView fails before any lookup. The children are then
        // resolved from featureList to statusCard in argument order.
        return new PreviewBinding((NestedScrollView) rootView,
                RequiredViews.find(rootView, AppResources.Id.featureList),
                RequiredViews.find(rootView, AppResources.Id.headerBlock),
                RequiredViews.find(rootView, AppResources.Id.previewNotice),
                RequiredViews.find(rootView, AppResources.Id.readyCard),
                RequiredViews.find(rootView, AppResources.Id.readyList),
                RequiredViews.find(rootView, AppResources.Id.sosTile),
                RequiredViews.find(rootView, AppResources.Id.statusCard));
    }
}
