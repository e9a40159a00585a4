/*
 * Gives typed access to a ScrollView-rooted form layout: two text fields, each held as an edit
 * text plus its surrounding layout, a NoticeView, two buttons and a progress indicator. inflate
 * creates the tree with the parent used only for layout parameters and attaches on request. bind
 * then resolves the eight children by id and constructs the immutable holder.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

public final class RegisterFormBinding implements ViewBinding {
    private final ScrollView rootView;

    /**
     * Each text field is held twice. Text reads and writes go to the TextInputEditText, while
     * state such as an error message goes to the TextInputLayout around it.
     */
    public final TextInputEditText dateOfBirthInput;
    public final TextInputLayout dateOfBirthLayout;
    public final NoticeView errorNotice;
    public final TextInputEditText fullNameInput;
    public final TextInputLayout fullNameLayout;
    public final MaterialButton movingButton;
    /**
     * progress is a Material LinearProgressIndicator. Showing or hiding it is left to calling
     * code.
     */
    public final LinearProgressIndicator progress;
    public final MaterialButton registerButton;

    /**
     * Stores the root and the eight children in field order without checks. Only bind ensures they
     * came from a real tree.
     */
    public RegisterFormBinding(ScrollView rootView, TextInputEditText dateOfBirthInput,
            TextInputLayout dateOfBirthLayout, NoticeView errorNotice,
            TextInputEditText fullNameInput, TextInputLayout fullNameLayout,
            MaterialButton movingButton, LinearProgressIndicator progress,
            MaterialButton registerButton) {
        this.rootView = rootView;
        this.dateOfBirthInput = dateOfBirthInput;
        this.dateOfBirthLayout = dateOfBirthLayout;
        this.errorNotice = errorNotice;
        this.fullNameInput = fullNameInput;
        this.fullNameLayout = fullNameLayout;
        this.movingButton = movingButton;
        this.progress = progress;
        this.registerButton = registerButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RegisterFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here, so a true attachToParent with a null parent fails at addView
        // rather than inside the inflater.
        View root = inflater.inflate(AppResources.Layout.fragment_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static RegisterFormBinding bind(@NonNull View rootView) {
        // The ScrollView cast comes first. The lookups then go from dateOfBirthInput to
        // registerButton, so with both fullNameLayout and progress absent, the failure would come
        // from the fullNameLayout lookup.
        return new RegisterFormBinding((ScrollView) rootView,
                RequiredViews.find(rootView, AppResources.Id.dateOfBirthInput),
                RequiredViews.find(rootView, AppResources.Id.dateOfBirthLayout),
                RequiredViews.find(rootView, AppResources.Id.errorNotice),
                RequiredViews.find(rootView, AppResources.Id.fullNameInput),
                RequiredViews.find(rootView, AppResources.Id.fullNameLayout),
                RequiredViews.find(rootView, AppResources.Id.movingButton),
                RequiredViews.find(rootView, AppResources.Id.progress),
                RequiredViews.find(rootView, AppResources.Id.registerButton));
    }
}
