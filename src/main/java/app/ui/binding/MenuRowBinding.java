/*
 * Binds the item_menu_row layout: a LinearLayout root with two ImageViews, a StatusBadgeView and a
 * TextView. inflate creates the row and passes its root to bind, which casts it and resolves each
 * child by id; the binding then holds those references for its whole life.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvara.app.core.ui.components.StatusBadgeView;

public final class MenuRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * chevron and rowIcon are both ImageView, so only their ids keep them apart in bind.
   */
  @NonNull
  public final ImageView chevron;

  @NonNull
  public final StatusBadgeView comingSoonLabel;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final TextView rowTitle;

  public MenuRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView chevron,
      @NonNull StatusBadgeView comingSoonLabel, @NonNull ImageView rowIcon,
      @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.comingSoonLabel = comingSoonLabel;
    this.rowIcon = rowIcon;
    this.rowTitle = rowTitle;
  }

  /**
   * Typed form of the same root that getRoot returns.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the returned view is the row's own root, the one bind casts to
    // LinearLayout.
    View root = inflater.inflate(AppResources.Layout.item_menu_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static MenuRowBinding bind(@NonNull View rootView) {
    return new MenuRowBinding((LinearLayout) rootView,
        RequiredViews.find(rootView, AppResources.Id.chevron),
        RequiredViews.find(rootView, AppResources.Id.comingSoonLabel),
        RequiredViews.find(rootView, AppResources.Id.rowIcon),
        RequiredViews.find(rootView, AppResources.Id.rowTitle));
  }
}
