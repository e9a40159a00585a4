/*
 * Binds a small layout with a LinearLayout root and three text views, inflated with no parent
 * container. inflate passes the new tree straight to bind, which casts the root and resolves the
 * three ids for the constructor.
 */
package app.ui.binding;

import android.view.View;
import com.calvara.app.AppResources;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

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
   * Overrides getRoot with the LinearLayout return type, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to be applied to, and
    // the returned view is unattached until the caller places it somewhere.
    return bind(inflater.inflate(AppResources.Layout.sheet_going_there, null, false));
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static PlaceActionsBinding bind(@NonNull View rootView) {
    // Fails with a ClassCastException if the inflated root is not a LinearLayout.
    return new PlaceActionsBinding((LinearLayout) rootView,
        RequiredViews.find(rootView, AppResources.Id.placeLine),
        RequiredViews.find(rootView, AppResources.Id.tellRow),
        RequiredViews.find(rootView, AppResources.Id.walkRow));
  }
}
