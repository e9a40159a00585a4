/*
 * Exposes a NestedScrollView-rooted layout as nine typed fields: four TextViews, a NoticeView, a
 * button, a progress indicator and an edit text with its surrounding layout. inflate builds the
 * tree and attaches it only on request, then delegates to bind. bind looks up each child by id and
 * passes the results to the constructor, after which the references never change.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

public final class RelinkBinding implements ViewBinding {
    private final NestedScrollView rootView;

    /**
     * codeHint and codeText are plain TextViews, so whatever text they show is set by calling
     * code.
     */
    public final TextView codeHint;
    public final TextView codeText;
    public final NoticeView errorNotice;
    public final MaterialButton mainButton;
    public final LinearProgressIndicator progress;
    public final TextView relinkIntro;
    public final TextView relinkTitle;
    /**
     * rollInput holds the typed text, and rollLayout is the TextInputLayout wrapping it, where
     * layout-level state such as an error belongs.
     */
    public final TextInputEditText rollInput;
    public final TextInputLayout rollLayout;

    /**
     * Takes the root first and then the nine children in field order, storing them as given.
     */
    public RelinkBinding(NestedScrollView rootView, TextView codeHint, TextView codeText,
            NoticeView errorNotice, MaterialButton mainButton, LinearProgressIndicator progress,
            TextView relinkIntro, TextView relinkTitle, TextInputEditText rollInput,
            TextInputLayout rollLayout) {
        this.rootView = rootView;
        this.codeHint = codeHint;
        this.codeText = codeText;
        this.errorNotice = errorNotice;
        this.mainButton = mainButton;
        this.progress = progress;
        this.relinkIntro = relinkIntro;
        this.relinkTitle = relinkTitle;
        this.rollInput = rollInput;
        this.rollLayout = rollLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RelinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for the root's layout parameters. A true attachToParent needs a
        // non-null parent for addView.
        View root = inflater.inflate(AppResources.Layout.fragment_relink, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static RelinkBinding bind(@NonNull View rootView) {
        // The root cast is evaluated before any lookup. Children are then resolved from codeHint
        // to rollLayout in argument order, and the earliest absent one stops the rest.
        return new RelinkBinding((NestedScrollView) rootView,
                RequiredViews.find(rootView, AppResources.Id.codeHint),
                RequiredViews.find(rootView, AppResources.Id.codeText),
                RequiredViews.find(rootView, AppResources.Id.errorNotice),
                RequiredViews.find(rootView, AppResources.Id.mainButton),
                RequiredViews.find(rootView, AppResources.Id.progress),
                RequiredViews.find(rootView, AppResources.Id.relinkIntro),
                RequiredViews.find(rootView, AppResources.Id.relinkTitle),
                RequiredViews.find(rootView, AppResources.Id.rollInput),
                RequiredViews.find(rootView, AppResources.Id.rollLayout));
    }
}
