package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

/**
 * Views of the relink screen. codeText and codeHint are plain TextViews for display. The only
 * editable field is rollInput, inside rollLayout.
 */
public final class RelinkBinding implements ViewBinding {
    private final NestedScrollView rootView;

    public final TextView codeHint;
    public final TextView codeText;
    public final NoticeView errorNotice;
    public final MaterialButton mainButton;
    public final LinearProgressIndicator progress;
    public final TextView relinkIntro;
    public final TextView relinkTitle;
    public final TextInputEditText rollInput;
    public final TextInputLayout rollLayout;

    /**
     * Parameters are positional. codeHint, codeText, relinkIntro and relinkTitle are all
     * TextViews, so swapping any of them compiles without error.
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
}
