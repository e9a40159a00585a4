/*
 * Gives typed access to the views of one inflated layout whose root is a NestedScrollView. inflate
 * turns the layout resource into a view tree, adds it to a parent if asked, and hands the root to
 * bind. bind resolves each child by its resource id and passes them all to the constructor, which
 * stores them in final fields. After that the holder never changes, and getRoot returns the same
 * root that bind received.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;
import com.calvara.app.core.ui.components.SectionHeaderView;

/**
 * Callers read the views straight from the public final fields, so each lookup by id is paid once,
 * inside bind.
 */
public final class AccountSettingsBinding implements ViewBinding {
    /**
     * Private and typed as NestedScrollView; outside code reaches it only as a plain View through
     * getRoot.
     */
    private final NestedScrollView rootView;

    public final MaterialButton cancelDeletionButton;
    public final MaterialButton deleteAccountButton;
    public final SectionHeaderView deleteHeader;
    public final NoticeView deletionNotice;
    public final SectionHeaderView nameHeader;
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final SectionHeaderView phonesHeader;
    public final LinearProgressIndicator progress;
    public final MaterialButton saveNameButton;
    public final MaterialButton signOutOthersButton;

    /**
     * Stores the given references unchecked. Only bind guarantees that each one was actually found
     * in the tree.
     */
    public AccountSettingsBinding(NestedScrollView rootView,
            MaterialButton cancelDeletionButton, MaterialButton deleteAccountButton,
            SectionHeaderView deleteHeader, NoticeView deletionNotice,
            SectionHeaderView nameHeader, TextInputEditText nameInput,
            TextInputLayout nameLayout, SectionHeaderView phonesHeader,
            LinearProgressIndicator progress, MaterialButton saveNameButton,
            MaterialButton signOutOthersButton) {
        this.rootView = rootView;
        this.cancelDeletionButton = cancelDeletionButton;
        this.deleteAccountButton = deleteAccountButton;
        this.deleteHeader = deleteHeader;
        this.deletionNotice = deletionNotice;
        this.nameHeader = nameHeader;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.phonesHeader = phonesHeader;
        this.progress = progress;
        this.saveNameButton = saveNameButton;
        this.signOutOthersButton = signOutOthersButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when attaching is requested. A non-null parent then only
        // supplies layout parameters for the root, and the explicit addView below does the
        // attaching.
        View root = inflater.inflate(AppResources.Layout.fragment_account, parent, false);
        // With attachToParent true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static AccountSettingsBinding bind(@NonNull View rootView) {
        // The root cast is evaluated before any lookup, so a root of another type fails with
        // ClassCastException first. The eleven lookups then run left to right, from
        // cancelDeletionButton to signOutOthersButton.
        return new AccountSettingsBinding((NestedScrollView) rootView,
                RequiredViews.find(rootView, AppResources.Id.cancelDeletionButton),
                RequiredViews.find(rootView, AppResources.Id.deleteAccountButton),
                RequiredViews.find(rootView, AppResources.Id.deleteHeader),
                RequiredViews.find(rootView, AppResources.Id.deletionNotice),
                RequiredViews.find(rootView, AppResources.Id.nameHeader),
                RequiredViews.find(rootView, AppResources.Id.nameInput),
                RequiredViews.find(rootView, AppResources.Id.nameLayout),
                RequiredViews.find(rootView, AppResources.Id.phonesHeader),
                RequiredViews.find(rootView, AppResources.Id.progress),
                RequiredViews.find(rootView, AppResources.Id.saveNameButton),
                RequiredViews.find(rootView, AppResources.Id.signOutOthersButton));
    }
}
