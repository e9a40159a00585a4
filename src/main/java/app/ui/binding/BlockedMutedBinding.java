/*
 * Binds a layout with a ScrollView root and six children: two RecyclerViews, a TextView named for
 * each of blocked and muted, a NoticeView and a LinearProgressIndicator. inflate builds the tree
 * and optionally attaches it, then bind looks up each child by id and constructs the immutable
 * holder that getRoot reads from.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvara.app.core.ui.components.NoticeView;

public final class BlockedMutedBinding implements ViewBinding {
    private final ScrollView rootView;

    public final TextView blockedEmpty;
    /**
     * This class sets no adapter on either RecyclerView; that is left to the code using the
     * binding.
     */
    public final RecyclerView blockedList;
    public final NoticeView errorNotice;
    public final TextView mutedEmpty;
    public final RecyclerView mutedList;
    public final LinearProgressIndicator progress;

    public BlockedMutedBinding(ScrollView rootView, TextView blockedEmpty,
            RecyclerView blockedList, NoticeView errorNotice, TextView mutedEmpty,
            RecyclerView mutedList, LinearProgressIndicator progress) {
        this.rootView = rootView;
        this.blockedEmpty = blockedEmpty;
        this.blockedList = blockedList;
        this.errorNotice = errorNotice;
        this.mutedEmpty = mutedEmpty;
        this.mutedList = mutedList;
        this.progress = progress;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockedMutedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent may be null. It only shapes the root's layout parameters, and attaching waits
        // for the explicit addView.
        View root = inflater.inflate(AppResources.Layout.fragment_blocked_muted, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static BlockedMutedBinding bind(@NonNull View rootView) {
        // The ScrollView cast runs before the six lookups, which then proceed from blockedEmpty to
        // progress in argument order.
        return new BlockedMutedBinding((ScrollView) rootView,
                RequiredViews.find(rootView, AppResources.Id.blockedEmpty),
                RequiredViews.find(rootView, AppResources.Id.blockedList),
                RequiredViews.find(rootView, AppResources.Id.errorNotice),
                RequiredViews.find(rootView, AppResources.Id.mutedEmpty),
                RequiredViews.find(rootView, AppResources.Id.mutedList),
                RequiredViews.find(rootView, AppResources.Id.progress));
    }
}
