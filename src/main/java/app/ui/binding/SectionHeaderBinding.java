/*
 * Pairs a SectionHeaderView root with its badge and title views. Only the constructor and getRoot
 * are offered, so the caller supplies views it has already found.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvara.app.core.ui.components.SectionHeaderView;
import com.calvara.app.core.ui.components.StatusBadgeView;

public final class SectionHeaderBinding implements ViewBinding {

    /**
     * Typed View while the constructor requires a SectionHeaderView, so the header's own type is
     * lost after construction.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final StatusBadgeView sectionBadge;

    @NonNull
    public final TextView sectionTitle;

    public SectionHeaderBinding(
            @NonNull SectionHeaderView rootView,
            @NonNull StatusBadgeView sectionBadge,
            @NonNull TextView sectionTitle) {
        this.rootView = rootView;
        this.sectionBadge = sectionBadge;
        this.sectionTitle = sectionTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
