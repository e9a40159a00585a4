package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Holds three TextView rows; they share a type, so constructor argument order alone decides which
 * is which.
 */
public final class PlaceActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView placeLine;

  @NonNull
  public final TextView tellRow;

  @NonNull
  public final TextView walkRow;

  public PlaceActionsBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView placeLine, @NonNull final TextView tellRow,
      @NonNull final TextView walkRow) {
    this.rootView = rootView;
    this.placeLine = placeLine;
    this.tellRow = tellRow;
    this.walkRow = walkRow;
  }

  /**
   * Returns LinearLayout, so no cast is needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
