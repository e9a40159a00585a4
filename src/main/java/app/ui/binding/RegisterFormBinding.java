package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

/**
 * Views of the registration form, rooted at a ScrollView. Each text field is an input plus its
 * enclosing TextInputLayout. Errors and hints go on the layout, and text goes on the input.
 */
public final class RegisterFormBinding implements ViewBinding {
    private final ScrollView rootView;

    public final TextInputEditText dateOfBirthInput;
    public final TextInputLayout dateOfBirthLayout;
    public final NoticeView errorNotice;
    public final TextInputEditText fullNameInput;
    public final TextInputLayout fullNameLayout;
    public final MaterialButton movingButton;
    public final LinearProgressIndicator progress;
    public final MaterialButton registerButton;

    /**
     * Stores references only, with no null checks. Arguments must follow field order. The two
     * inputs and the two layouts share types, so a swap compiles.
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
}
