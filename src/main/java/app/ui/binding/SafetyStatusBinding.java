/*
 * Holds typed references to six child views of a SafetyStatusCardView, and to that card as root.
 * There is no bind or inflate method, so code that already holds the views must call the
 * constructor.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvara.app.core.ui.components.SafetyStatusCardView;

public final class SafetyStatusBinding implements ViewBinding {

    /**
     * Declared as View, although the constructor only accepts a SafetyStatusCardView. getRoot
     * therefore returns the card widened, and a caller needing the card type must cast.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout statusContent;

    @NonNull
    public final TextView statusDetail;

    @NonNull
    public final TextView statusHeadline;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final FrameLayout statusIconContainer;

    @NonNull
    public final TextView statusLabel;

    public SafetyStatusBinding(
            @NonNull SafetyStatusCardView rootView,
            @NonNull LinearLayout statusContent,
            @NonNull TextView statusDetail,
            @NonNull TextView statusHeadline,
            @NonNull ImageView statusIcon,
            @NonNull FrameLayout statusIconContainer,
            @NonNull TextView statusLabel) {
        this.rootView = rootView;
        this.statusContent = statusContent;
        this.statusDetail = statusDetail;
        this.statusHeadline = statusHeadline;
        this.statusIcon = statusIcon;
        this.statusIconContainer = statusIconContainer;
        this.statusLabel = statusLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
