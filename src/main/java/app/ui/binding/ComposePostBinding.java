/*
 * Binds the layout AppResources.Layout.fragment_create to 34 typed view fields under a
 * NestedScrollView root. inflate builds the view tree and passes its root to bind. bind casts the
 * root, looks up each child by id and passes all of them to the constructor, which only stores
 * them. The order of find calls in bind must match the constructor's parameter order, since
 * results are matched by position, not by name. The fields are final and public, so screen code
 * reads them directly, and the binding keeps every listed view reachable for as long as it is
 * held.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.AspectRatioImageView;
import com.calvara.app.core.ui.components.NoticeView;

public final class ComposePostBinding implements ViewBinding {

    /**
     * Kept private and typed as NestedScrollView; callers reach it only through getRoot, which
     * widens it to View.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton audienceAll;

    @NonNull
    public final TextView audienceHelp;

    @NonNull
    public final TextView audienceLabel;

    @NonNull
    public final MaterialButton audienceMine;

    /**
     * MaterialButtonToggleGroup reports its selection as checked button ids through
     * getCheckedButtonId and OnButtonCheckedListener, so selection is read from the group fields
     * rather than from a button alone.
     */
    @NonNull
    public final MaterialButtonToggleGroup audienceToggle;

    @NonNull
    public final ImageButton clearPlanTimeButton;

    @NonNull
    public final LinearLayout draftBlock;

    @NonNull
    public final NoticeView errorNotice;

    @NonNull
    public final MaterialButton getVerifiedButton;

    @NonNull
    public final LinearLayout happenedBlock;

    @NonNull
    public final TextView happenedText;

    @NonNull
    public final MaterialButton kindSay;

    @NonNull
    public final MaterialButtonToggleGroup kindToggle;

    @NonNull
    public final MaterialButton kindWhosIn;

    @NonNull
    public final LinearLayout membershipBlock;

    @NonNull
    public final NoticeView newMemberNotice;

    @NonNull
    public final LinearLayout photoBlock;

    @NonNull
    public final TextView photoPreparing;

    /**
     * Typed as the project's AspectRatioImageView, so its own methods are reachable without a
     * cast.
     */
    @NonNull
    public final AspectRatioImageView photoPreview;

    @NonNull
    public final TextView photoStatus;

    @NonNull
    public final LinearLayout planBlock;

    @NonNull
    public final MaterialButton planTimeButton;

    @NonNull
    public final LinearProgressIndicator progress;

    @NonNull
    public final LinearLayout questionBlock;

    @NonNull
    public final TextView questionText;

    @NonNull
    public final MaterialButton removePhotoButton;

    @NonNull
    public final ImageButton removeQuestionButton;

    @NonNull
    public final MaterialButton retryPhotoButton;

    @NonNull
    public final TextView roomLeft;

    @NonNull
    public final MaterialButton shareButton;

    @NonNull
    public final MaterialButton takePhotoButton;

    /**
     * Declared as a plain EditText, unlike whereInput, so only EditText methods are available on
     * it without a cast.
     */
    @NonNull
    public final EditText textInput;

    @NonNull
    public final TextInputEditText whereInput;

    /**
     * The TextInputLayout is exposed as its own field because TextInputLayout, not its edit text,
     * carries the error and helper-text API.
     */
    @NonNull
    public final TextInputLayout whereLayout;

    public ComposePostBinding(
            @NonNull NestedScrollView rootView,
            @NonNull MaterialButton audienceAll,
            @NonNull TextView audienceHelp,
            @NonNull TextView audienceLabel,
            @NonNull MaterialButton audienceMine,
            @NonNull MaterialButtonToggleGroup audienceToggle,
            @NonNull ImageButton clearPlanTimeButton,
            @NonNull LinearLayout draftBlock,
            @NonNull NoticeView errorNotice,
            @NonNull MaterialButton getVerifiedButton,
            @NonNull LinearLayout happenedBlock,
            @NonNull TextView happenedText,
            @NonNull MaterialButton kindSay,
            @NonNull MaterialButtonToggleGroup kindToggle,
            @NonNull MaterialButton kindWhosIn,
            @NonNull LinearLayout membershipBlock,
            @NonNull NoticeView newMemberNotice,
            @NonNull LinearLayout photoBlock,
            @NonNull TextView photoPreparing,
            @NonNull AspectRatioImageView photoPreview,
            @NonNull TextView photoStatus,
            @NonNull LinearLayout planBlock,
            @NonNull MaterialButton planTimeButton,
            @NonNull LinearProgressIndicator progress,
            @NonNull LinearLayout questionBlock,
            @NonNull TextView questionText,
            @NonNull MaterialButton removePhotoButton,
            @NonNull ImageButton removeQuestionButton,
            @NonNull MaterialButton retryPhotoButton,
            @NonNull TextView roomLeft,
            @NonNull MaterialButton shareButton,
            @NonNull MaterialButton takePhotoButton,
            @NonNull EditText textInput,
            @NonNull TextInputEditText whereInput,
            @NonNull TextInputLayout whereLayout) {
        this.rootView = rootView;
        this.audienceAll = audienceAll;
        this.audienceHelp = audienceHelp;
        this.audienceLabel = audienceLabel;
        this.audienceMine = audienceMine;
        this.audienceToggle = audienceToggle;
        this.clearPlanTimeButton = clearPlanTimeButton;
        this.draftBlock = draftBlock;
        this.errorNotice = errorNotice;
        this.getVerifiedButton = getVerifiedButton;
        this.happenedBlock = happenedBlock;
        this.happenedText = happenedText;
        this.kindSay = kindSay;
        this.kindToggle = kindToggle;
        this.kindWhosIn = kindWhosIn;
        this.membershipBlock = membershipBlock;
        this.newMemberNotice = newMemberNotice;
        this.photoBlock = photoBlock;
        this.photoPreparing = photoPreparing;
        this.photoPreview = photoPreview;
        this.photoStatus = photoStatus;
        this.planBlock = planBlock;
        this.planTimeButton = planTimeButton;
        this.progress = progress;
        this.questionBlock = questionBlock;
        this.questionText = questionText;
        this.removePhotoButton = removePhotoButton;
        this.removeQuestionButton = removeQuestionButton;
        this.retryPhotoButton = retryPhotoButton;
        this.roomLeft = roomLeft;
        this.shareButton = shareButton;
        this.takePhotoButton = takePhotoButton;
        this.textInput = textInput;
        this.whereInput = whereInput;
        this.whereLayout = whereLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same NestedScrollView that bind received, that is, the view produced by
        // inflate or passed to bind.
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false; when it is true, parent.addView is
     * called on it directly.
     */
    @NonNull
    public static ComposePostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the inflater uses parent only
        // to build the root's LayoutParams and returns the root itself rather than parent. The
        // explicit addView below then does the attaching.
        View root = inflater.inflate(AppResources.Layout.fragment_create, parent, false);
        if (attachToParent) {
            // addView with one argument appends root after parent's existing children. Because
            // this runs before bind, a lookup failure in bind leaves root already attached to
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static ComposePostBinding bind(@NonNull View rootView) {
        // Lookups run in the listed order after the cast. With 34 children plus the root, the
        // constructor receives 35 arguments. Inserting a view means adding a field, a constructor
        // parameter and a find call at the same position in all three lists.
        return new ComposePostBinding((NestedScrollView) rootView,
                RequiredViews.find(rootView, AppResources.Id.audienceAll),
                RequiredViews.find(rootView, AppResources.Id.audienceHelp),
                RequiredViews.find(rootView, AppResources.Id.audienceLabel),
                RequiredViews.find(rootView, AppResources.Id.audienceMine),
                RequiredViews.find(rootView, AppResources.Id.audienceToggle),
                RequiredViews.find(rootView, AppResources.Id.clearPlanTimeButton),
                RequiredViews.find(rootView, AppResources.Id.draftBlock),
                RequiredViews.find(rootView, AppResources.Id.errorNotice),
                RequiredViews.find(rootView, AppResources.Id.getVerifiedButton),
                RequiredViews.find(rootView, AppResources.Id.happenedBlock),
                RequiredViews.find(rootView, AppResources.Id.happenedText),
                RequiredViews.find(rootView, AppResources.Id.kindSay),
                RequiredViews.find(rootView, AppResources.Id.kindToggle),
                RequiredViews.find(rootView, AppResources.Id.kindWhosIn),
                RequiredViews.find(rootView, AppResources.Id.membershipBlock),
                RequiredViews.find(rootView, AppResources.Id.newMemberNotice),
                RequiredViews.find(rootView, AppResources.Id.photoBlock),
                RequiredViews.find(rootView, AppResources.Id.photoPreparing),
                RequiredViews.find(rootView, AppResources.Id.photoPreview),
                RequiredViews.find(rootView, AppResources.Id.photoStatus),
                RequiredViews.find(rootView, AppResources.Id.planBlock),
                RequiredViews.find(rootView, AppResources.Id.planTimeButton),
                RequiredViews.find(rootView, AppResources.Id.progress),
                RequiredViews.find(rootView, AppResources.Id.questionBlock),
                RequiredViews.find(rootView, AppResources.Id.questionText),
                RequiredViews.find(rootView, AppResources.Id.removePhotoButton),
                RequiredViews.find(rootView, AppResources.Id.removeQuestionButton),
                RequiredViews.find(rootView, AppResources.Id.retryPhotoButton),
                RequiredViews.find(rootView, AppResources.Id.roomLeft),
                RequiredViews.find(rootView, AppResources.Id.shareButton),
                RequiredViews.find(rootView, AppResources.Id.takePhotoButton),
                RequiredViews.find(rootView, AppResources.Id.textInput),
                RequiredViews.find(rootView, AppResources.Id.whereInput),
                RequiredViews.find(rootView, AppResources.Id.whereLayout));
    }
}
