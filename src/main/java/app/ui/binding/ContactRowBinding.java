/*
 * Holds the views of one contact card: a MaterialCardView root with three TextViews, a
 * MaterialSwitch, an ImageButton and four StatusBadgeViews. Only bind is offered for building it
 * from a view, so the caller creates or reuses the card view and passes it in; bind then casts the
 * root and resolves the nine children by id in constructor order.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.calvara.app.core.ui.components.StatusBadgeView;

public final class ContactRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView contactDetails;

  @NonNull
  public final TextView contactName;

  /**
   * The four StatusBadgeView fields share one type, so the compiler cannot catch a mix-up between
   * them in bind or the constructor; only the ids passed to the lookups tell them apart.
   */
  @NonNull
  public final StatusBadgeView disabledBadge;

  @NonNull
  public final MaterialSwitch enabledSwitch;

  @NonNull
  public final StatusBadgeView inAppBadge;

  @NonNull
  public final TextView initials;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final StatusBadgeView primaryBadge;

  @NonNull
  public final StatusBadgeView priorityBadge;

  public ContactRowBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView contactDetails, @NonNull TextView contactName,
      @NonNull StatusBadgeView disabledBadge, @NonNull MaterialSwitch enabledSwitch,
      @NonNull StatusBadgeView inAppBadge, @NonNull TextView initials,
      @NonNull ImageButton menuButton, @NonNull StatusBadgeView primaryBadge,
      @NonNull StatusBadgeView priorityBadge) {
    this.rootView = rootView;
    this.contactDetails = contactDetails;
    this.contactName = contactName;
    this.disabledBadge = disabledBadge;
    this.enabledSwitch = enabledSwitch;
    this.inAppBadge = inAppBadge;
    this.initials = initials;
    this.menuButton = menuButton;
    this.primaryBadge = primaryBadge;
    this.priorityBadge = priorityBadge;
  }

  /**
   * Gives the same root as getRoot, already typed as MaterialCardView.
   */
  @NonNull
  public MaterialCardView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static ContactRowBinding bind(@NonNull View rootView) {
    // A root view that is not a MaterialCardView fails here with ClassCastException before any
    // child lookup runs, because the cast is the first argument Java evaluates.
    return new ContactRowBinding((MaterialCardView) rootView,
        RequiredViews.find(rootView, AppResources.Id.contactDetails),
        RequiredViews.find(rootView, AppResources.Id.contactName),
        RequiredViews.find(rootView, AppResources.Id.disabledBadge),
        RequiredViews.find(rootView, AppResources.Id.enabledSwitch),
        RequiredViews.find(rootView, AppResources.Id.inAppBadge),
        RequiredViews.find(rootView, AppResources.Id.initials),
        RequiredViews.find(rootView, AppResources.Id.menuButton),
        RequiredViews.find(rootView, AppResources.Id.primaryBadge),
        RequiredViews.find(rootView, AppResources.Id.priorityBadge));
  }
}
