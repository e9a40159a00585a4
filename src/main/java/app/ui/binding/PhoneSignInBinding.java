/*
 * Binds the layout AppResources.Layout.fragment_staff_list to twelve typed views under a
 * NestedScrollView root, so code drives its form, list, buttons and notice through fields instead
 * of id lookups. inflate creates the tree and calls bind. bind casts the root, finds each child by
 * id in constructor order and passes the results to the constructor, which only stores them. The
 * fields are final, so a rebuilt view tree needs a new binding.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

public final class PhoneSignInBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final NoticeView errorNotice;

    @NonNull
    public final LinearLayout formBlock;

    @NonNull
    public final TextView introText;

    /**
     * Only the RecyclerView reference is held; the binding sets no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView listTitle;

    @NonNull
    public final MaterialButton moreButton;

    /**
     * phoneInput holds the text, and phoneLayout is the TextInputLayout that carries the error and
     * helper-text API, so both are kept.
     */
    @NonNull
    public final TextInputEditText phoneInput;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final LinearProgressIndicator progress;

    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * Stores the twelve views and the root as given; no lookup or null check runs here.
     */
    public PhoneSignInBinding(
            @NonNull NestedScrollView rootView,
            @NonNull TextView emptyText,
            @NonNull NoticeView errorNotice,
            @NonNull LinearLayout formBlock,
            @NonNull TextView introText,
            @NonNull RecyclerView list,
            @NonNull TextView listTitle,
            @NonNull MaterialButton moreButton,
            @NonNull TextInputEditText phoneInput,
            @NonNull TextInputLayout phoneLayout,
            @NonNull MaterialButton primaryButton,
            @NonNull LinearProgressIndicator progress,
            @NonNull MaterialButton secondaryButton) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.errorNotice = errorNotice;
        this.formBlock = formBlock;
        this.introText = introText;
        this.list = list;
        this.listTitle = listTitle;
        this.moreButton = moreButton;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.primaryButton = primaryButton;
        this.progress = progress;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * parent may be null only while attachToParent is false, because the true branch calls
     * parent.addView.
     */
    @NonNull
    public static PhoneSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout's own root. bind
        // needs that root to cast it to NestedScrollView; with true, the inflater would return
        // parent instead.
        View root = inflater.inflate(AppResources.Layout.fragment_staff_list, parent, false);
        // Attaching happens before bind, so if a lookup fails, root is already a child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static PhoneSignInBinding bind(@NonNull View rootView) {
        // The cast is the first argument and runs before any find call, so a root that is not a
        // NestedScrollView throws ClassCastException before any lookup.
        return new PhoneSignInBinding((NestedScrollView) rootView,
                RequiredViews.find(rootView, AppResources.Id.emptyText),
                RequiredViews.find(rootView, AppResources.Id.errorNotice),
                RequiredViews.find(rootView, AppResources.Id.formBlock),
                RequiredViews.find(rootView, AppResources.Id.introText),
                RequiredViews.find(rootView, AppResources.Id.list),
                RequiredViews.find(rootView, AppResources.Id.listTitle),
                RequiredViews.find(rootView, AppResources.Id.moreButton),
                RequiredViews.find(rootView, AppResources.Id.phoneInput),
                RequiredViews.find(rootView, AppResources.Id.phoneLayout),
                RequiredViews.find(rootView, AppResources.Id.primaryButton),
                RequiredViews.find(rootView, AppResources.Id.progress),
                RequiredViews.find(rootView, AppResources.Id.secondaryButton));
    }
}
