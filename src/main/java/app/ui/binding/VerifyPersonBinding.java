/*
 * Binds the layout AppResources.Layout.fragment_staff_decide to twenty typed views under a
 * NestedScrollView root. These include input fields with their layouts, blocks, text, an image,
 * buttons, a progress indicator and an error notice. inflate builds the tree and calls bind. bind
 * casts the root and finds each child by id in constructor order, and the constructor only stores
 * the results in final public fields. getRoot returns the scroll view widened to View.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

public final class VerifyPersonBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton approveButton;

    /**
     * A single TextView, not a list view; any list shown is text set by callers.
     */
    @NonNull
    public final TextView checkList;

    @NonNull
    public final LinearLayout codeBlock;

    /**
     * Each text entry comes as a pair: a TextInputEditText for the text and a TextInputLayout for
     * error and helper text. Code, name and roll each have both fields.
     */
    @NonNull
    public final TextInputEditText codeInput;

    @NonNull
    public final TextInputLayout codeLayout;

    @NonNull
    public final LinearLayout detailBlock;

    @NonNull
    public final LinearLayout doneBlock;

    @NonNull
    public final TextView doneText;

    @NonNull
    public final NoticeView errorNotice;

    /**
     * A plain ImageView; loading an image into it is left to callers.
     */
    @NonNull
    public final ImageView idPhoto;

    @NonNull
    public final MaterialButton lookupButton;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final TextView personDetail;

    @NonNull
    public final TextView personName;

    /**
     * A LinearProgressIndicator, so Material indicator calls such as setProgressCompat apply
     * without a cast.
     */
    @NonNull
    public final LinearProgressIndicator progress;

    @NonNull
    public final MaterialButton refuseButton;

    @NonNull
    public final TextInputEditText rollInput;

    @NonNull
    public final TextInputLayout rollLayout;

    public VerifyPersonBinding(
            @NonNull NestedScrollView rootView,
            @NonNull MaterialButton approveButton,
            @NonNull TextView checkList,
            @NonNull LinearLayout codeBlock,
            @NonNull TextInputEditText codeInput,
            @NonNull TextInputLayout codeLayout,
            @NonNull LinearLayout detailBlock,
            @NonNull LinearLayout doneBlock,
            @NonNull TextView doneText,
            @NonNull NoticeView errorNotice,
            @NonNull ImageView idPhoto,
            @NonNull MaterialButton lookupButton,
            @NonNull TextInputEditText nameInput,
            @NonNull TextInputLayout nameLayout,
            @NonNull MaterialButton nextButton,
            @NonNull TextView personDetail,
            @NonNull TextView personName,
            @NonNull LinearProgressIndicator progress,
            @NonNull MaterialButton refuseButton,
            @NonNull TextInputEditText rollInput,
            @NonNull TextInputLayout rollLayout) {
        this.rootView = rootView;
        this.approveButton = approveButton;
        this.checkList = checkList;
        this.codeBlock = codeBlock;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
        this.detailBlock = detailBlock;
        this.doneBlock = doneBlock;
        this.doneText = doneText;
        this.errorNotice = errorNotice;
        this.idPhoto = idPhoto;
        this.lookupButton = lookupButton;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.nextButton = nextButton;
        this.personDetail = personDetail;
        this.personName = personName;
        this.progress = progress;
        this.refuseButton = refuseButton;
        this.rollInput = rollInput;
        this.rollLayout = rollLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must not be null, since addView is then called on it.
     */
    @NonNull
    public static VerifyPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's own root, which is what bind
        // casts to NestedScrollView; parent still supplies its layout parameters.
        View root = inflater.inflate(AppResources.Layout.fragment_staff_decide, parent, false);
        // Attached after inflation and before bind, so a failed lookup leaves root in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static VerifyPersonBinding bind(@NonNull View rootView) {
        // Adding a view means adding a field, a constructor parameter, an assignment and a find
        // call here, all in matching position. If two same-typed arguments swap places, the call
        // still compiles and stores each view in the other's field.
        return new VerifyPersonBinding((NestedScrollView) rootView,
                RequiredViews.find(rootView, AppResources.Id.approveButton),
                RequiredViews.find(rootView, AppResources.Id.checkList),
                RequiredViews.find(rootView, AppResources.Id.codeBlock),
                RequiredViews.find(rootView, AppResources.Id.codeInput),
                RequiredViews.find(rootView, AppResources.Id.codeLayout),
                RequiredViews.find(rootView, AppResources.Id.detailBlock),
                RequiredViews.find(rootView, AppResources.Id.doneBlock),
                RequiredViews.find(rootView, AppResources.Id.doneText),
                RequiredViews.find(rootView, AppResources.Id.errorNotice),
                RequiredViews.find(rootView, AppResources.Id.idPhoto),
                RequiredViews.find(rootView, AppResources.Id.lookupButton),
                RequiredViews.find(rootView, AppResources.Id.nameInput),
                RequiredViews.find(rootView, AppResources.Id.nameLayout),
                RequiredViews.find(rootView, AppResources.Id.nextButton),
                RequiredViews.find(rootView, AppResources.Id.personDetail),
                RequiredViews.find(rootView, AppResources.Id.personName),
                RequiredViews.find(rootView, AppResources.Id.progress),
                RequiredViews.find(rootView, AppResources.Id.refuseButton),
                RequiredViews.find(rootView, AppResources.Id.rollInput),
                RequiredViews.find(rootView, AppResources.Id.rollLayout));
    }
}
