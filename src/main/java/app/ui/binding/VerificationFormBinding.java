/*
 * Binds the fragment_membership layout: a NestedScrollView root holding thirty-one child views,
 * among them three TextInputEditText and three TextInputLayout fields, a RadioGroup, two
 * MaterialRadioButtons, five MaterialButtons, two NoticeViews, a progress bar, eleven TextViews
 * and three LinearLayouts. inflate builds the tree and hands its root to bind, which casts it and
 * resolves every child by id in the constructor's parameter order. The binding only stores these
 * references in final fields.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

public final class VerificationFormBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Five fields are MaterialButton, so a swap among their lookups in bind would compile and attach
   * each field to the wrong button.
   */
  @NonNull
  public final MaterialButton askButton;

  /**
   * Eleven fields are plain TextViews, from codeHint to requestUntil; they too are kept apart only
   * by the ids passed in bind.
   */
  @NonNull
  public final TextView codeHint;

  @NonNull
  public final TextView codeText;

  /**
   * errorNotice and outcomeNotice are both NoticeView and are distinguished only by their ids.
   */
  @NonNull
  public final NoticeView errorNotice;

  /**
   * formBlock, memberBlock and pendingBlock are the three LinearLayout fields; the binding holds
   * them but never changes their visibility.
   */
  @NonNull
  public final LinearLayout formBlock;

  /**
   * idPhotoOption and inPersonOption are looked up on their own, separately from methodGroup; the
   * binding does not reach them through the group.
   */
  @NonNull
  public final MaterialRadioButton idPhotoOption;

  @NonNull
  public final MaterialRadioButton inPersonOption;

  @NonNull
  public final LinearLayout memberBlock;

  @NonNull
  public final TextView memberDetail;

  @NonNull
  public final TextView memberLine;

  @NonNull
  public final TextView memberUntil;

  @NonNull
  public final TextView methodDetail;

  /**
   * methodGroup is bound by id like the rest; this class reads no checked state from it.
   */
  @NonNull
  public final RadioGroup methodGroup;

  @NonNull
  public final TextView nameCorrectionLine;

  @NonNull
  public final TextView nameLockedLine;

  @NonNull
  public final MaterialButton newCodeButton;

  @NonNull
  public final NoticeView outcomeNotice;

  @NonNull
  public final LinearLayout pendingBlock;

  @NonNull
  public final TextView pendingDetail;

  @NonNull
  public final TextView pendingTitle;

  @NonNull
  public final MaterialButton photoButton;

  /**
   * programmeInput, rollInput and yearInput are TextInputEditText, and programmeLayout, rollLayout
   * and yearLayout are TextInputLayout; each is its own lookup rather than being derived from the
   * other.
   */
  @NonNull
  public final TextInputEditText programmeInput;

  @NonNull
  public final TextInputLayout programmeLayout;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView requestUntil;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final TextInputEditText rollInput;

  @NonNull
  public final TextInputLayout rollLayout;

  @NonNull
  public final MaterialButton withdrawButton;

  @NonNull
  public final TextInputEditText yearInput;

  @NonNull
  public final TextInputLayout yearLayout;

  /**
   * Takes the root and the thirty-one views in alphabetical order of their names, the same order
   * bind uses; it only assigns them.
   */
  public VerificationFormBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton askButton, @NonNull TextView codeHint, @NonNull TextView codeText,
      @NonNull NoticeView errorNotice, @NonNull LinearLayout formBlock,
      @NonNull MaterialRadioButton idPhotoOption, @NonNull MaterialRadioButton inPersonOption,
      @NonNull LinearLayout memberBlock, @NonNull TextView memberDetail,
      @NonNull TextView memberLine, @NonNull TextView memberUntil,
      @NonNull TextView methodDetail, @NonNull RadioGroup methodGroup,
      @NonNull TextView nameCorrectionLine, @NonNull TextView nameLockedLine,
      @NonNull MaterialButton newCodeButton, @NonNull NoticeView outcomeNotice,
      @NonNull LinearLayout pendingBlock, @NonNull TextView pendingDetail,
      @NonNull TextView pendingTitle, @NonNull MaterialButton photoButton,
      @NonNull TextInputEditText programmeInput, @NonNull TextInputLayout programmeLayout,
      @NonNull LinearProgressIndicator progress, @NonNull TextView requestUntil,
      @NonNull MaterialButton retryButton, @NonNull TextInputEditText rollInput,
      @NonNull TextInputLayout rollLayout, @NonNull MaterialButton withdrawButton,
      @NonNull TextInputEditText yearInput, @NonNull TextInputLayout yearLayout) {
    this.rootView = rootView;
    this.askButton = askButton;
    this.codeHint = codeHint;
    this.codeText = codeText;
    this.errorNotice = errorNotice;
    this.formBlock = formBlock;
    this.idPhotoOption = idPhotoOption;
    this.inPersonOption = inPersonOption;
    this.memberBlock = memberBlock;
    this.memberDetail = memberDetail;
    this.memberLine = memberLine;
    this.memberUntil = memberUntil;
    this.methodDetail = methodDetail;
    this.methodGroup = methodGroup;
    this.nameCorrectionLine = nameCorrectionLine;
    this.nameLockedLine = nameLockedLine;
    this.newCodeButton = newCodeButton;
    this.outcomeNotice = outcomeNotice;
    this.pendingBlock = pendingBlock;
    this.pendingDetail = pendingDetail;
    this.pendingTitle = pendingTitle;
    this.photoButton = photoButton;
    this.programmeInput = programmeInput;
    this.programmeLayout = programmeLayout;
    this.progress = progress;
    this.requestUntil = requestUntil;
    this.retryButton = retryButton;
    this.rollInput = rollInput;
    this.rollLayout = rollLayout;
    this.withdrawButton = withdrawButton;
    this.yearInput = yearInput;
    this.yearLayout = yearLayout;
  }

  /**
   * Returns the NestedScrollView as a plain View; it is the same object bind cast on entry.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate from attaching the tree, so it returns the NestedScrollView root rather
    // than parent; bind depends on that when it casts.
    View root = inflater.inflate(AppResources.Layout.fragment_membership, parent, false);
    // Attachment happens only here, by hand, so a null parent is accepted only when attachToParent
    // is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // inflate adds no state of its own; the returned binding is exactly what bind builds from the
    // new root.
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static VerificationFormBinding bind(@NonNull View rootView) {
    // The cast runs first, then the thirty-one lookups left to right; the first one to throw ends
    // bind before the constructor is called.
    return new VerificationFormBinding((NestedScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.askButton),
        RequiredViews.find(rootView, AppResources.Id.codeHint),
        RequiredViews.find(rootView, AppResources.Id.codeText),
        RequiredViews.find(rootView, AppResources.Id.errorNotice),
        RequiredViews.find(rootView, AppResources.Id.formBlock),
        RequiredViews.find(rootView, AppResources.Id.idPhotoOption),
        RequiredViews.find(rootView, AppResources.Id.inPersonOption),
        RequiredViews.find(rootView, AppResources.Id.memberBlock),
        RequiredViews.find(rootView, AppResources.Id.memberDetail),
        RequiredViews.find(rootView, AppResources.Id.memberLine),
        RequiredViews.find(rootView, AppResources.Id.memberUntil),
        RequiredViews.find(rootView, AppResources.Id.methodDetail),
        RequiredViews.find(rootView, AppResources.Id.methodGroup),
        RequiredViews.find(rootView, AppResources.Id.nameCorrectionLine),
        RequiredViews.find(rootView, AppResources.Id.nameLockedLine),
        RequiredViews.find(rootView, AppResources.Id.newCodeButton),
        RequiredViews.find(rootView, AppResources.Id.outcomeNotice),
        RequiredViews.find(rootView, AppResources.Id.pendingBlock),
        RequiredViews.find(rootView, AppResources.Id.pendingDetail),
        RequiredViews.find(rootView, AppResources.Id.pendingTitle),
        RequiredViews.find(rootView, AppResources.Id.photoButton),
        RequiredViews.find(rootView, AppResources.Id.programmeInput),
        RequiredViews.find(rootView, AppResources.Id.programmeLayout),
        RequiredViews.find(rootView, AppResources.Id.progress),
        RequiredViews.find(rootView, AppResources.Id.requestUntil),
        RequiredViews.find(rootView, AppResources.Id.retryButton),
        RequiredViews.find(rootView, AppResources.Id.rollInput),
        RequiredViews.find(rootView, AppResources.Id.rollLayout),
        RequiredViews.find(rootView, AppResources.Id.withdrawButton),
        RequiredViews.find(rootView, AppResources.Id.yearInput),
        RequiredViews.find(rootView, AppResources.Id.yearLayout));
  }
}
