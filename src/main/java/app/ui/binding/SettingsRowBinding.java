/*
 * Groups the views of one settings card: a MaterialCardView root, two ImageViews, two TextViews
 * and a StatusBadgeView. Only the constructor builds it, so the caller looks up the five child
 * views and passes them in; the root is exposed both as a View and as the card type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.calvara.app.core.ui.components.StatusBadgeView;

public final class SettingsRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * chevron and iconContainer are both ImageView, and rowDescription and rowTitle both TextView,
   * so a caller must pass each pair in the right order.
   */
  @NonNull
  public final ImageView chevron;

  @NonNull
  public final ImageView iconContainer;

  @NonNull
  public final TextView rowDescription;

  @NonNull
  public final TextView rowTitle;

  @NonNull
  public final StatusBadgeView statusBadge;

  public SettingsRowBinding(@NonNull MaterialCardView rootView, @NonNull ImageView chevron,
      @NonNull ImageView iconContainer, @NonNull TextView rowDescription,
      @NonNull TextView rowTitle, @NonNull StatusBadgeView statusBadge) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.iconContainer = iconContainer;
    this.rowDescription = rowDescription;
    this.rowTitle = rowTitle;
    this.statusBadge = statusBadge;
  }

  @NonNull
  public MaterialCardView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
