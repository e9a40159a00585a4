/*
 * Binds the fragment_moment layout: a NestedScrollView root holding seventeen MaterialButtons,
 * five TextViews, five LinearLayouts, a NoticeView, a progress bar and one nested binding for an
 * included card. inflate creates the tree and passes its root to bind; bind casts the root,
 * resolves each child by id, builds the nested MomentCardBinding from the view with id momentCard,
 * and passes everything to the constructor in parameter order. All references are final, so they
 * keep pointing at the views found when bind ran.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvara.app.core.ui.components.NoticeView;

public final class MomentDetailBinding2 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Most fields are MaterialButton, so the compiler cannot catch two button lookups swapped in
   * bind; each button is identified only by the id passed to its lookup.
   */
  @NonNull
  public final MaterialButton aboutMeButton;

  @NonNull
  public final MaterialButton addMoreButton;

  @NonNull
  public final MaterialButton appealButton;

  @NonNull
  public final MaterialButton authorButton;

  @NonNull
  public final MaterialButton callOffButton;

  @NonNull
  public final MaterialButton checkReviewButton;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final NoticeView errorNotice;

  /**
   * goneBlock, othersBlock, ownBlock, responseBlock and signalRow are the five LinearLayout
   * fields; like the buttons, they are told apart only by their ids in bind.
   */
  @NonNull
  public final LinearLayout goneBlock;

  @NonNull
  public final MaterialButton inButton;

  @NonNull
  public final MaterialButton keepButton;

  /**
   * keepHint, lifeLine, responseLines, reviewLine and standingLine are the five TextView fields,
   * again distinguished only by id.
   */
  @NonNull
  public final TextView keepHint;

  @NonNull
  public final TextView lifeLine;

  /**
   * Unlike the other fields this is a binding, not a view: bind builds it by passing the view
   * found under the id momentCard to MomentCardBinding.bind, so the nested binding is given that
   * view as its root.
   */
  @NonNull
  public final MomentCardBinding momentCard;

  @NonNull
  public final LinearLayout othersBlock;

  @NonNull
  public final LinearLayout ownBlock;

  @NonNull
  public final MaterialButton peopleButton;

  @NonNull
  public final MaterialButton planButton;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final MaterialButton replyButton;

  @NonNull
  public final MaterialButton reportButton;

  @NonNull
  public final LinearLayout responseBlock;

  @NonNull
  public final TextView responseLines;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final TextView reviewLine;

  @NonNull
  public final MaterialButton sameButton;

  @NonNull
  public final MaterialButton sayMoreButton;

  @NonNull
  public final LinearLayout signalRow;

  @NonNull
  public final TextView standingLine;

  @NonNull
  public final MaterialButton withdrawButton;

  /**
   * Takes the root plus twenty-nine views and one nested binding in alphabetical order of their
   * names, the same order bind uses; it only stores them and does no lookup.
   */
  public MomentDetailBinding2(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton aboutMeButton, @NonNull MaterialButton addMoreButton,
      @NonNull MaterialButton appealButton, @NonNull MaterialButton authorButton,
      @NonNull MaterialButton callOffButton, @NonNull MaterialButton checkReviewButton,
      @NonNull MaterialButton deleteButton, @NonNull NoticeView errorNotice,
      @NonNull LinearLayout goneBlock, @NonNull MaterialButton inButton,
      @NonNull MaterialButton keepButton, @NonNull TextView keepHint, @NonNull TextView lifeLine,
      @NonNull MomentCardBinding momentCard, @NonNull LinearLayout othersBlock,
      @NonNull LinearLayout ownBlock, @NonNull MaterialButton peopleButton,
      @NonNull MaterialButton planButton, @NonNull LinearProgressIndicator progress,
      @NonNull MaterialButton replyButton, @NonNull MaterialButton reportButton,
      @NonNull LinearLayout responseBlock, @NonNull TextView responseLines,
      @NonNull MaterialButton retryButton, @NonNull TextView reviewLine,
      @NonNull MaterialButton sameButton, @NonNull MaterialButton sayMoreButton,
      @NonNull LinearLayout signalRow, @NonNull TextView standingLine,
      @NonNull MaterialButton withdrawButton) {
    this.rootView = rootView;
    this.aboutMeButton = aboutMeButton;
    this.addMoreButton = addMoreButton;
    this.appealButton = appealButton;
    this.authorButton = authorButton;
    this.callOffButton = callOffButton;
    this.checkReviewButton = checkReviewButton;
    this.deleteButton = deleteButton;
    this.errorNotice = errorNotice;
    this.goneBlock = goneBlock;
    this.inButton = inButton;
    this.keepButton = keepButton;
    this.keepHint = keepHint;
    this.lifeLine = lifeLine;
    this.momentCard = momentCard;
    this.othersBlock = othersBlock;
    this.ownBlock = ownBlock;
    this.peopleButton = peopleButton;
    this.planButton = planButton;
    this.progress = progress;
    this.replyButton = replyButton;
    this.reportButton = reportButton;
    this.responseBlock = responseBlock;
    this.responseLines = responseLines;
    this.retryButton = retryButton;
    this.reviewLine = reviewLine;
    this.sameButton = sameButton;
    this.sayMoreButton = sayMoreButton;
    this.signalRow = signalRow;
    this.standingLine = standingLine;
    this.withdrawButton = withdrawButton;
  }

  /**
   * Returns the root as a plain View for callers that only know ViewBinding; it is the same object
   * bind cast to NestedScrollView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentDetailBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate from attaching, so it returns the NestedScrollView root that bind needs
    // rather than parent.
    View root = inflater.inflate(AppResources.Layout.fragment_moment, parent, false);
    // With attachToParent true the caller must pass a parent, since addView is called on it
    // without a null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static MomentDetailBinding2 bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the root cast runs first and then the lookups in
    // order; if any lookup or the nested MomentCardBinding.bind throws, the exception leaves bind
    // and no binding object is created.
    return new MomentDetailBinding2((NestedScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.aboutMeButton),
        RequiredViews.find(rootView, AppResources.Id.addMoreButton),
        RequiredViews.find(rootView, AppResources.Id.appealButton),
        RequiredViews.find(rootView, AppResources.Id.authorButton),
        RequiredViews.find(rootView, AppResources.Id.callOffButton),
        RequiredViews.find(rootView, AppResources.Id.checkReviewButton),
        RequiredViews.find(rootView, AppResources.Id.deleteButton),
        RequiredViews.find(rootView, AppResources.Id.errorNotice),
        RequiredViews.find(rootView, AppResources.Id.goneBlock),
        RequiredViews.find(rootView, AppResources.Id.inButton),
        RequiredViews.find(rootView, AppResources.Id.keepButton),
        RequiredViews.find(rootView, AppResources.Id.keepHint),
        RequiredViews.find(rootView, AppResources.Id.lifeLine),
        MomentCardBinding.bind(RequiredViews.find(rootView, AppResources.Id.momentCard)),
        RequiredViews.find(rootView, AppResources.Id.othersBlock),
        RequiredViews.find(rootView, AppResources.Id.ownBlock),
        RequiredViews.find(rootView, AppResources.Id.peopleButton),
        RequiredViews.find(rootView, AppResources.Id.planButton),
        RequiredViews.find(rootView, AppResources.Id.progress),
        RequiredViews.find(rootView, AppResources.Id.replyButton),
        RequiredViews.find(rootView, AppResources.Id.reportButton),
        RequiredViews.find(rootView, AppResources.Id.responseBlock),
        RequiredViews.find(rootView, AppResources.Id.responseLines),
        RequiredViews.find(rootView, AppResources.Id.retryButton),
        RequiredViews.find(rootView, AppResources.Id.reviewLine),
        RequiredViews.find(rootView, AppResources.Id.sameButton),
        RequiredViews.find(rootView, AppResources.Id.sayMoreButton),
        RequiredViews.find(rootView, AppResources.Id.signalRow),
        RequiredViews.find(rootView, AppResources.Id.standingLine),
        RequiredViews.find(rootView, AppResources.Id.withdrawButton));
  }
}
