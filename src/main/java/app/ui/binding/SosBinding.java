/*
 * Gives typed access to a ScrollView-rooted layout with three buttons, a MaterialCardView, a
 * NoticeView, a ProgressBar and five TextViews. inflate creates the tree with the parent used only
 * for layout parameters and attaches on request. bind then resolves all eleven children by id and
 * builds the holder. The fields are final, so a binding keeps the same views for its whole life.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.calvara.app.core.ui.components.NoticeView;

public final class SosBinding implements ViewBinding {
    private final ScrollView rootView;

    /**
     * call112Button and callButton are separate fields, so each can carry its own listener.
     */
    public final MaterialButton call112Button;
    public final MaterialButton callButton;
    public final TextView locationLine;
    public final MaterialButton mapButton;
    public final NoticeView notice;
    public final ProgressBar progress;
    /**
     * sosCard is held as the card itself. The sosLate, sosStarted, sosStatus and sosTitle texts
     * are separate fields, whatever their place in the tree.
     */
    public final MaterialCardView sosCard;
    public final TextView sosLate;
    public final TextView sosStarted;
    public final TextView sosStatus;
    public final TextView sosTitle;

    /**
     * Stores the root and eleven children exactly as passed, with no lookup or null check.
     */
    public SosBinding(ScrollView rootView, MaterialButton call112Button,
            MaterialButton callButton, TextView locationLine, MaterialButton mapButton,
            NoticeView notice, ProgressBar progress, MaterialCardView sosCard,
            TextView sosLate, TextView sosStarted, TextView sosStatus, TextView sosTitle) {
        this.rootView = rootView;
        this.call112Button = call112Button;
        this.callButton = callButton;
        this.locationLine = locationLine;
        this.mapButton = mapButton;
        this.notice = notice;
        this.progress = progress;
        this.sosCard = sosCard;
        this.sosLate = sosLate;
        this.sosStarted = sosStarted;
        this.sosStatus = sosStatus;
        this.sosTitle = sosTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation keeps attaching to the single addView call, which needs a non-null
        // parent.
        View root = inflater.inflate(AppResources.Layout.fragment_circle_sos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static SosBinding bind(@NonNull View rootView) {
        // A root other than a ScrollView fails the cast first. The lookups then run from
        // call112Button to sosTitle, so the earliest absent id in that order is the one reported.
        return new SosBinding((ScrollView) rootView,
                RequiredViews.find(rootView, AppResources.Id.call112Button),
                RequiredViews.find(rootView, AppResources.Id.callButton),
                RequiredViews.find(rootView, AppResources.Id.locationLine),
                RequiredViews.find(rootView, AppResources.Id.mapButton),
                RequiredViews.find(rootView, AppResources.Id.notice),
                RequiredViews.find(rootView, AppResources.Id.progress),
                RequiredViews.find(rootView, AppResources.Id.sosCard),
                RequiredViews.find(rootView, AppResources.Id.sosLate),
                RequiredViews.find(rootView, AppResources.Id.sosStarted),
                RequiredViews.find(rootView, AppResources.Id.sosStatus),
                RequiredViews.find(rootView, AppResources.Id.sosTitle));
    }
}
