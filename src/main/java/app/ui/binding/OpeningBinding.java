/*
 * Binds a layout with a LinearLayout root and nine child views, including an image, a button, text
 * lines and nested LinearLayout containers, into final fields. inflate creates the tree with
 * parent used for layout params, adds it to parent when attachToParent is true, and passes the
 * root to bind. bind casts the root, looks up each id and calls the constructor, which only stores
 * the views. getRoot returns the root of that same tree.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class OpeningBinding implements ViewBinding {
  /**
   * Exposed through getRoot as View, so LinearLayout methods on the root need a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView openingArt;

  /**
   * openingBrand, openingContent and openingHeadline are LinearLayout containers. Visibility set
   * on one applies to whatever children the layout gives it.
   */
  @NonNull
  public final LinearLayout openingBrand;

  @NonNull
  public final LinearLayout openingContent;

  @NonNull
  public final LinearLayout openingHeadline;

  @NonNull
  public final TextView openingLineLife;

  @NonNull
  public final TextView openingLinePeople;

  @NonNull
  public final TextView openingLinePlans;

  @NonNull
  public final TextView openingMotto;

  @NonNull
  public final MaterialButton openingStart;

  /**
   * Stores each view unchanged. Four TextView parameters sit side by side, so their order must
   * match the fields, or text ends up in the wrong line.
   */
  public OpeningBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView openingArt, @NonNull final LinearLayout openingBrand,
      @NonNull final LinearLayout openingContent, @NonNull final LinearLayout openingHeadline,
      @NonNull final TextView openingLineLife, @NonNull final TextView openingLinePeople,
      @NonNull final TextView openingLinePlans, @NonNull final TextView openingMotto,
      @NonNull final MaterialButton openingStart) {
    this.rootView = rootView;
    this.openingArt = openingArt;
    this.openingBrand = openingBrand;
    this.openingContent = openingContent;
    this.openingHeadline = openingHeadline;
    this.openingLineLife = openingLineLife;
    this.openingLinePeople = openingLinePeople;
    this.openingLinePlans = openingLinePlans;
    this.openingMotto = openingMotto;
    this.openingStart = openingStart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OpeningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, unattached, which is the
    // view bind needs.
    View root = inflater.inflate(AppResources.Layout.fragment_splash, parent, false);
    // When attachToParent is true, parent must be non-null, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static OpeningBinding bind(@NonNull View rootView) {
    // Throws a ClassCastException before any lookup if the root is not a LinearLayout.
    return new OpeningBinding((LinearLayout) rootView,
        RequiredViews.find(rootView, AppResources.Id.openingArt),
        RequiredViews.find(rootView, AppResources.Id.openingBrand),
        RequiredViews.find(rootView, AppResources.Id.openingContent),
        RequiredViews.find(rootView, AppResources.Id.openingHeadline),
        RequiredViews.find(rootView, AppResources.Id.openingLineLife),
        RequiredViews.find(rootView, AppResources.Id.openingLinePeople),
        RequiredViews.find(rootView, AppResources.Id.openingLinePlans),
        RequiredViews.find(rootView, AppResources.Id.openingMotto),
        RequiredViews.find(rootView, AppResources.Id.openingStart));
  }
}
