/*
 * Binds the item_circle layout, whose root is a MaterialCardView holding a TextView and three
 * MaterialButtons. inflate builds the tree and hands its root to bind, which casts it and resolves
 * each child by id; the binding then exposes the card both as a View through getRoot and with its
 * own type through getRootView.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class CircleCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView circleLine;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  public CircleCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView circleLine,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondButton,
      @NonNull MaterialButton thirdButton) {
    this.rootView = rootView;
    this.circleLine = circleLine;
    this.primaryButton = primaryButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  /**
   * Returns the same object as getRoot, typed as the card so callers can use card methods without
   * a cast.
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

  /**
   * parent carries no nullability annotation here; it may be null only when attachToParent is
   * false, since the true branch calls addView on it.
   */
  @NonNull
  public static CircleCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout.item_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static CircleCardBinding bind(@NonNull View rootView) {
    return new CircleCardBinding((MaterialCardView) rootView,
        RequiredViews.find(rootView, AppResources.Id.circleLine),
        RequiredViews.find(rootView, AppResources.Id.primaryButton),
        RequiredViews.find(rootView, AppResources.Id.secondButton),
        RequiredViews.find(rootView, AppResources.Id.thirdButton));
  }
}
