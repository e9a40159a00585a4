package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the opening screen views; references are set once in the constructor.
 */
public final class OpeningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView openingArt;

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
   * Arguments follow the root in alphabetical order. Three LinearLayouts and four TextViews share
   * types, and the three openingLine views are easy to swap without a compile error.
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

  /**
   * Returns View although the root is a LinearLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
