/*
 * Binds a person profile screen with a LinearLayout root. It holds the avatar and text views
 * describing the person, a RecyclerView of moments, an empty-state view, a progress indicator, an
 * error notice and several action buttons. inflate inflates the layout detached, attaches it on
 * request, and then calls bind, which casts the root and resolves eighteen children by id in
 * parameter order. The constructor only stores the views; nothing in this class changes their
 * content or visibility.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvara.app.core.ui.components.AvatarView;
import com.calvara.app.core.ui.components.EmptyStateView;
import com.calvara.app.core.ui.components.NoticeView;

/** View binding for profile. */
public final class ProfileBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final AvatarView avatar;

  @NonNull public final TextView bio;

  @NonNull public final MaterialButton blockButton;

  @NonNull public final TextView community;

  @NonNull public final LinearLayout contentBlock;

  @NonNull public final TextView displayName;

  @NonNull public final NoticeView errorNotice;

  @NonNull public final MaterialButton getVerifiedButton;

  @NonNull public final TextView handle;

  /**
   * The list is only referenced here; this class sets no adapter or layout manager on it.
   */
  @NonNull public final RecyclerView momentList;

  @NonNull public final LinearLayout moreActions;

  @NonNull public final MaterialButton muteButton;

  /**
   * notFound is bound like any other child, so bind requires it in the layout whatever is shown
   * later.
   */
  @NonNull public final EmptyStateView notFound;

  @NonNull public final MaterialButton primaryButton;

  @NonNull public final LinearProgressIndicator progress;

  @NonNull public final TextView relationship;

  @NonNull public final MaterialButton removeButton;

  @NonNull public final MaterialButton reportPersonButton;

  public ProfileBinding(
      @NonNull LinearLayout rootView,
      @NonNull AvatarView avatar,
      @NonNull TextView bio,
      @NonNull MaterialButton blockButton,
      @NonNull TextView community,
      @NonNull LinearLayout contentBlock,
      @NonNull TextView displayName,
      @NonNull NoticeView errorNotice,
      @NonNull MaterialButton getVerifiedButton,
      @NonNull TextView handle,
      @NonNull RecyclerView momentList,
      @NonNull LinearLayout moreActions,
      @NonNull MaterialButton muteButton,
      @NonNull EmptyStateView notFound,
      @NonNull MaterialButton primaryButton,
      @NonNull LinearProgressIndicator progress,
      @NonNull TextView relationship,
      @NonNull MaterialButton removeButton,
      @NonNull MaterialButton reportPersonButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bio = bio;
    this.blockButton = blockButton;
    this.community = community;
    this.contentBlock = contentBlock;
    this.displayName = displayName;
    this.errorNotice = errorNotice;
    this.getVerifiedButton = getVerifiedButton;
    this.handle = handle;
    this.momentList = momentList;
    this.moreActions = moreActions;
    this.muteButton = muteButton;
    this.notFound = notFound;
    this.primaryButton = primaryButton;
    this.progress = progress;
    this.relationship = relationship;
    this.removeButton = removeButton;
    this.reportPersonButton = reportPersonButton;
  }

  @Override
  @NonNull public View getRoot() {
    // Returns the LinearLayout root typed as View; this class has no accessor at the LinearLayout
    // type.
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated root, not parent, while a non-null
    // parent supplies layout params.
    View root = inflater.inflate(AppResources.Layout.fragment_person_profile, parent, false);
    // addView dereferences parent, so attachToParent true requires a non-null parent despite the
    // @Nullable mark.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws with the root already attached.
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // The cast runs before the lookups, which then follow the parameter order; avatar, for
    // example, is resolved before reportPersonButton.
    return new ProfileBinding((LinearLayout) rootView,
        RequiredViews.find(rootView, AppResources.Id.avatar),
        RequiredViews.find(rootView, AppResources.Id.bio),
        RequiredViews.find(rootView, AppResources.Id.blockButton),
        RequiredViews.find(rootView, AppResources.Id.community),
        RequiredViews.find(rootView, AppResources.Id.contentBlock),
        RequiredViews.find(rootView, AppResources.Id.displayName),
        RequiredViews.find(rootView, AppResources.Id.errorNotice),
        RequiredViews.find(rootView, AppResources.Id.getVerifiedButton),
        RequiredViews.find(rootView, AppResources.Id.handle),
        RequiredViews.find(rootView, AppResources.Id.momentList),
        RequiredViews.find(rootView, AppResources.Id.moreActions),
        RequiredViews.find(rootView, AppResources.Id.muteButton),
        RequiredViews.find(rootView, AppResources.Id.notFound),
        RequiredViews.find(rootView, AppResources.Id.primaryButton),
        RequiredViews.find(rootView, AppResources.Id.progress),
        RequiredViews.find(rootView, AppResources.Id.relationship),
        RequiredViews.find(rootView, AppResources.Id.removeButton),
        RequiredViews.find(rootView, AppResources.Id.reportPersonButton));
  }
}
