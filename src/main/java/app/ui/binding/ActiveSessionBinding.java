/*
 * Holds typed references to twenty child views of a layout whose root is a FrameLayout, so screen
 * code reaches each one through a final field instead of repeated lookups. inflate creates the
 * tree, using the parent only for layout parameters, attaches it if asked and delegates to bind.
 * bind finds each child by id in the same alphabetical order as the fields and passes the results
 * to the constructor. The holder is immutable after construction.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

public final class ActiveSessionBinding implements ViewBinding {
    /**
     * Exposed only as a View through getRoot, since this class has no typed root accessor.
     */
    private final FrameLayout rootView;

    /**
     * The panels have mixed container types: activePanel and setupPanel are ScrollViews,
     * endedPanel is a LinearLayout and loadingPanel is a FrameLayout. Code that works with them
     * must go by the declared type of each.
     */
    public final ScrollView activePanel;
    public final TextView activeTitle;
    public final MaterialButton cancelButton;
    public final MaterialButton doneButton;
    public final LinearLayout endedPanel;
    public final MaterialButton endedTellButton;
    public final TextView endedTitle;
    public final TextInputEditText labelInput;
    public final TextInputLayout labelLayout;
    public final FrameLayout loadingPanel;
    /**
     * Only the ChipGroup is held. The chips inside it are not fields here and must be reached
     * through the group itself.
     */
    public final ChipGroup minutesGroup;
    public final MaterialButton moreTimeButton;
    public final NoticeView notificationsNotice;
    public final TextView reminderLine;
    public final NoticeView setupError;
    public final ScrollView setupPanel;
    public final MaterialButton startButton;
    public final TextView syncLine;
    public final MaterialButton tellButton;
    public final MaterialButton thereButton;

    /**
     * Takes the root first and then the twenty children in field order. Arguments are stored
     * unchecked, so a binding built here rather than through bind may hold nulls.
     */
    public ActiveSessionBinding(FrameLayout rootView, ScrollView activePanel,
            TextView activeTitle, MaterialButton cancelButton, MaterialButton doneButton,
            LinearLayout endedPanel, MaterialButton endedTellButton, TextView endedTitle,
            TextInputEditText labelInput, TextInputLayout labelLayout,
            FrameLayout loadingPanel, ChipGroup minutesGroup, MaterialButton moreTimeButton,
            NoticeView notificationsNotice, TextView reminderLine, NoticeView setupError,
            ScrollView setupPanel, MaterialButton startButton, TextView syncLine,
            MaterialButton tellButton, MaterialButton thereButton) {
        this.rootView = rootView;
        this.activePanel = activePanel;
        this.activeTitle = activeTitle;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
        this.endedPanel = endedPanel;
        this.endedTellButton = endedTellButton;
        this.endedTitle = endedTitle;
        this.labelInput = labelInput;
        this.labelLayout = labelLayout;
        this.loadingPanel = loadingPanel;
        this.minutesGroup = minutesGroup;
        this.moreTimeButton = moreTimeButton;
        this.notificationsNotice = notificationsNotice;
        this.reminderLine = reminderLine;
        this.setupError = setupError;
        this.setupPanel = setupPanel;
        this.startButton = startButton;
        this.syncLine = syncLine;
        this.tellButton = tellButton;
        this.thereButton = thereButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActiveSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false whatever attachToParent says, so the inflater never adds the root
        // itself. Attaching happens in exactly one place, the addView below.
        View root = inflater.inflate(AppResources.Layout.fragment_safe_walk, parent, false);
        // A true attachToParent with a null parent ends in a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static ActiveSessionBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout throws ClassCastException before any child is looked
        // up. Otherwise the lookups run left to right, so if both endedTitle and syncLine were
        // absent, the failure would come from the endedTitle lookup.
        return new ActiveSessionBinding((FrameLayout) rootView,
                RequiredViews.find(rootView, AppResources.Id.activePanel),
                RequiredViews.find(rootView, AppResources.Id.activeTitle),
                RequiredViews.find(rootView, AppResources.Id.cancelButton),
                RequiredViews.find(rootView, AppResources.Id.doneButton),
                RequiredViews.find(rootView, AppResources.Id.endedPanel),
                RequiredViews.find(rootView, AppResources.Id.endedTellButton),
                RequiredViews.find(rootView, AppResources.Id.endedTitle),
                RequiredViews.find(rootView, AppResources.Id.labelInput),
                RequiredViews.find(rootView, AppResources.Id.labelLayout),
                RequiredViews.find(rootView, AppResources.Id.loadingPanel),
                RequiredViews.find(rootView, AppResources.Id.minutesGroup),
                RequiredViews.find(rootView, AppResources.Id.moreTimeButton),
                RequiredViews.find(rootView, AppResources.Id.notificationsNotice),
                RequiredViews.find(rootView, AppResources.Id.reminderLine),
                RequiredViews.find(rootView, AppResources.Id.setupError),
                RequiredViews.find(rootView, AppResources.Id.setupPanel),
                RequiredViews.find(rootView, AppResources.Id.startButton),
                RequiredViews.find(rootView, AppResources.Id.syncLine),
                RequiredViews.find(rootView, AppResources.Id.tellButton),
                RequiredViews.find(rootView, AppResources.Id.thereButton));
    }
}
