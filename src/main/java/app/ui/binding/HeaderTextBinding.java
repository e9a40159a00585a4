/*
 * Wraps the item_menu_header layout, whose root is itself the single TextView; inflate builds it
 * and bind wraps it.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HeaderTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView headerTitle;

  public HeaderTextBinding(@NonNull TextView rootView, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
  }

  @NonNull
  public TextView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout.item_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static HeaderTextBinding bind(@NonNull View rootView) {
    // No child lookup happens: the root is cast once and passed twice, so headerTitle, getRoot and
    // getRootView all return the same TextView, and a root that is not a TextView fails with
    // ClassCastException.
    return new HeaderTextBinding((TextView) rootView,
        (TextView) rootView);
  }
}
