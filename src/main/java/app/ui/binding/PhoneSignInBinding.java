package app.ui.binding;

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

/**
 * Holds the views of the phone sign-in screen. The list, its title and emptyText sit beside the
 * form, and all are present at once.
 */
public final class PhoneSignInBinding implements z1.a_2 {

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

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView listTitle;

    @NonNull
    public final MaterialButton moreButton;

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
     * Arguments after rootView are ordered by field name. Three MaterialButton and three TextView
     * arguments share types, so swapping two compiles but binds the wrong view.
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
        // Stores references only; @NonNull is not checked at runtime.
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

    /**
     * Returns the NestedScrollView root, widened to View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
