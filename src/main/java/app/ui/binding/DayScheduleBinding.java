package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

/**
 * Views of the day schedule screen, rooted at a NestedScrollView. The constructor only stores
 * references and checks nothing, so each argument must already be the matching view from the
 * inflated layout.
 */
public final class DayScheduleBinding implements ViewBinding {
    private final NestedScrollView rootView;

    public final MaterialButton dayButton;
    public final TextView dayTaken;
    public final TextView emptyLine;
    public final LinearLayout formBlock;
    public final LinearProgressIndicator progress;
    public final RecyclerView questionList;
    public final MaterialButton scheduleButton;
    public final NoticeView statusNotice;
    public final TextInputEditText textInput;
    public final TextInputLayout textLayout;

    /**
     * Parameters are positional in field order. dayTaken and emptyLine are both TextViews, and
     * dayButton and scheduleButton are both MaterialButtons, so a swap still compiles.
     */
    public DayScheduleBinding(NestedScrollView rootView, MaterialButton dayButton,
            TextView dayTaken, TextView emptyLine, LinearLayout formBlock,
            LinearProgressIndicator progress, RecyclerView questionList,
            MaterialButton scheduleButton, NoticeView statusNotice,
            TextInputEditText textInput, TextInputLayout textLayout) {
        this.rootView = rootView;
        this.dayButton = dayButton;
        this.dayTaken = dayTaken;
        this.emptyLine = emptyLine;
        this.formBlock = formBlock;
        this.progress = progress;
        this.questionList = questionList;
        this.scheduleButton = scheduleButton;
        this.statusNotice = statusNotice;
        this.textInput = textInput;
        this.textLayout = textLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
