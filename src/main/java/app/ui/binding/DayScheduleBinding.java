/*
 * Exposes the views of a NestedScrollView-rooted layout as ten typed final fields. inflate
 * inflates the layout resource, attaches the root on request and passes it to bind. bind looks up
 * each child by id and hands everything to the constructor, so a returned binding has every field
 * resolved.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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

public final class DayScheduleBinding implements ViewBinding {
    private final NestedScrollView rootView;

    public final MaterialButton dayButton;
    public final TextView dayTaken;
    public final TextView emptyLine;
    public final LinearLayout formBlock;
    public final LinearProgressIndicator progress;
    /**
     * The RecyclerView sits under a NestedScrollView root. This class configures neither of them,
     * so adapter and scrolling setup belong to the caller.
     */
    public final RecyclerView questionList;
    public final MaterialButton scheduleButton;
    public final NoticeView statusNotice;
    /**
     * The text field is held twice. textInput is the TextInputEditText whose text is read and
     * written; textLayout is the surrounding TextInputLayout, where state such as an error or hint
     * is set.
     */
    public final TextInputEditText textInput;
    public final TextInputLayout textLayout;

    /**
     * Stores the root and ten children in field order, without checking any of them.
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

    @NonNull
    public static DayScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater only uses parent for layout parameters. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(AppResources.Layout.fragment_questions_admin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static DayScheduleBinding bind(@NonNull View rootView) {
        // The NestedScrollView cast comes before any lookup. Lookups then go dayButton, dayTaken,
        // emptyLine and so on through textLayout, so the earliest absent id in that order is the
        // one that fails.
        return new DayScheduleBinding((NestedScrollView) rootView,
                RequiredViews.find(rootView, AppResources.Id.dayButton),
                RequiredViews.find(rootView, AppResources.Id.dayTaken),
                RequiredViews.find(rootView, AppResources.Id.emptyLine),
                RequiredViews.find(rootView, AppResources.Id.formBlock),
                RequiredViews.find(rootView, AppResources.Id.progress),
                RequiredViews.find(rootView, AppResources.Id.questionList),
                RequiredViews.find(rootView, AppResources.Id.scheduleButton),
                RequiredViews.find(rootView, AppResources.Id.statusNotice),
                RequiredViews.find(rootView, AppResources.Id.textInput),
                RequiredViews.find(rootView, AppResources.Id.textLayout));
    }
}
