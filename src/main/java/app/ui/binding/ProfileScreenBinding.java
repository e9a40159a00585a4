/*
 * Binds the fragment_you layout: a NestedScrollView root holding twenty-six child views, among
 * them two RecyclerViews, three MaterialCardViews, two NoticeViews, a circular and a linear
 * progress indicator, an AvatarView, eight TextViews and two LinearLayouts. inflate builds the
 * tree and hands its root to bind, which casts it and resolves each child by id in the
 * constructor's parameter order. The binding stores only references; it holds no state beyond them
 * and never changes the views itself.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvara.app.core.ui.components.AvatarView;
import com.calvara.app.core.ui.components.NoticeView;

public final class ProfileScreenBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton editProfileButton;

  /**
   * errorNotice and standingNotice are both NoticeView, so only their ids keep them apart.
   */
  @NonNull
  public final NoticeView errorNotice;

  /**
   * headerBlock, membershipCard and noProfileCard are the three MaterialCardView fields; bind
   * tells them apart only by id.
   */
  @NonNull
  public final MaterialCardView headerBlock;

  /**
   * journalList and momentList share the RecyclerView type, so swapping their lookups in bind
   * would compile and silently exchange the two lists.
   */
  @NonNull
  public final RecyclerView journalList;

  @NonNull
  public final MaterialButton makeProfileButton;

  @NonNull
  public final MaterialButton membershipButton;

  @NonNull
  public final MaterialCardView membershipCard;

  @NonNull
  public final TextView membershipDetail;

  @NonNull
  public final TextView membershipTitle;

  @NonNull
  public final RecyclerView momentList;

  @NonNull
  public final TextView newMemberLine;

  @NonNull
  public final MaterialCardView noProfileCard;

  /**
   * photoBadge is an ImageView and photoBlock a FrameLayout; both are resolved by their own ids
   * rather than taken from each other.
   */
  @NonNull
  public final ImageView photoBadge;

  @NonNull
  public final FrameLayout photoBlock;

  /**
   * photoProgress and progress have different indicator types, so each lookup must name the id
   * whose view has that type.
   */
  @NonNull
  public final CircularProgressIndicator photoProgress;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView standingLine;

  @NonNull
  public final NoticeView standingNotice;

  @NonNull
  public final MaterialButton standingReviewButton;

  @NonNull
  public final AvatarView youAvatar;

  /**
   * youBio, youCommunity, youHandle and youName, like membershipDetail, membershipTitle,
   * newMemberLine and standingLine, are TextViews; eight fields share the type, so their order in
   * bind matters.
   */
  @NonNull
  public final TextView youBio;

  @NonNull
  public final TextView youCommunity;

  @NonNull
  public final TextView youHandle;

  @NonNull
  public final LinearLayout youHeadRow;

  @NonNull
  public final TextView youName;

  @NonNull
  public final LinearLayout youNameColumn;

  /**
   * Takes the root and the twenty-six views in alphabetical order of their names, matching the
   * lookup order in bind; it only stores them.
   */
  public ProfileScreenBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton editProfileButton, @NonNull NoticeView errorNotice,
      @NonNull MaterialCardView headerBlock, @NonNull RecyclerView journalList,
      @NonNull MaterialButton makeProfileButton, @NonNull MaterialButton membershipButton,
      @NonNull MaterialCardView membershipCard, @NonNull TextView membershipDetail,
      @NonNull TextView membershipTitle, @NonNull RecyclerView momentList,
      @NonNull TextView newMemberLine, @NonNull MaterialCardView noProfileCard,
      @NonNull ImageView photoBadge, @NonNull FrameLayout photoBlock,
      @NonNull CircularProgressIndicator photoProgress,
      @NonNull LinearProgressIndicator progress, @NonNull TextView standingLine,
      @NonNull NoticeView standingNotice, @NonNull MaterialButton standingReviewButton,
      @NonNull AvatarView youAvatar, @NonNull TextView youBio, @NonNull TextView youCommunity,
      @NonNull TextView youHandle, @NonNull LinearLayout youHeadRow, @NonNull TextView youName,
      @NonNull LinearLayout youNameColumn) {
    this.rootView = rootView;
    this.editProfileButton = editProfileButton;
    this.errorNotice = errorNotice;
    this.headerBlock = headerBlock;
    this.journalList = journalList;
    this.makeProfileButton = makeProfileButton;
    this.membershipButton = membershipButton;
    this.membershipCard = membershipCard;
    this.membershipDetail = membershipDetail;
    this.membershipTitle = membershipTitle;
    this.momentList = momentList;
    this.newMemberLine = newMemberLine;
    this.noProfileCard = noProfileCard;
    this.photoBadge = photoBadge;
    this.photoBlock = photoBlock;
    this.photoProgress = photoProgress;
    this.progress = progress;
    this.standingLine = standingLine;
    this.standingNotice = standingNotice;
    this.standingReviewButton = standingReviewButton;
    this.youAvatar = youAvatar;
    this.youBio = youBio;
    this.youCommunity = youCommunity;
    this.youHandle = youHandle;
    this.youHeadRow = youHeadRow;
    this.youName = youName;
    this.youNameColumn = youNameColumn;
  }

  /**
   * Hands back the NestedScrollView as a plain View for code that only knows the ViewBinding
   * interface.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return this layout's NestedScrollView instead of parent, which bind
    // relies on when it casts the result.
    View root = inflater.inflate(AppResources.Layout.fragment_you, parent, false);
    // Only this branch touches parent directly, so a null parent is fine as long as attachToParent
    // is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static ProfileScreenBinding bind(@NonNull View rootView) {
    // Evaluation runs left to right: the root cast first, then the twenty-six lookups in order, so
    // the first failure stops bind and no binding is built.
    return new ProfileScreenBinding((NestedScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.editProfileButton),
        RequiredViews.find(rootView, AppResources.Id.errorNotice),
        RequiredViews.find(rootView, AppResources.Id.headerBlock),
        RequiredViews.find(rootView, AppResources.Id.journalList),
        RequiredViews.find(rootView, AppResources.Id.makeProfileButton),
        RequiredViews.find(rootView, AppResources.Id.membershipButton),
        RequiredViews.find(rootView, AppResources.Id.membershipCard),
        RequiredViews.find(rootView, AppResources.Id.membershipDetail),
        RequiredViews.find(rootView, AppResources.Id.membershipTitle),
        RequiredViews.find(rootView, AppResources.Id.momentList),
        RequiredViews.find(rootView, AppResources.Id.newMemberLine),
        RequiredViews.find(rootView, AppResources.Id.noProfileCard),
        RequiredViews.find(rootView, AppResources.Id.photoBadge),
        RequiredViews.find(rootView, AppResources.Id.photoBlock),
        RequiredViews.find(rootView, AppResources.Id.photoProgress),
        RequiredViews.find(rootView, AppResources.Id.progress),
        RequiredViews.find(rootView, AppResources.Id.standingLine),
        RequiredViews.find(rootView, AppResources.Id.standingNotice),
        RequiredViews.find(rootView, AppResources.Id.standingReviewButton),
        RequiredViews.find(rootView, AppResources.Id.youAvatar),
        RequiredViews.find(rootView, AppResources.Id.youBio),
        RequiredViews.find(rootView, AppResources.Id.youCommunity),
        RequiredViews.find(rootView, AppResources.Id.youHandle),
        RequiredViews.find(rootView, AppResources.Id.youHeadRow),
        RequiredViews.find(rootView, AppResources.Id.youName),
        RequiredViews.find(rootView, AppResources.Id.youNameColumn));
  }
}
