/*
 * Binds a layout whose root is itself a RecyclerView. inflate creates the tree, adds it to parent
 * when asked, and passes the root to bind, which stores that single view twice.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {
  /**
   * The same object as settingsList, reached through getRoot as a plain View.
   */
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView settingsList;

  public SettingsBinding(@NonNull final RecyclerView rootView,
      @NonNull final RecyclerView settingsList) {
    this.rootView = rootView;
    this.settingsList = settingsList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the unattached RecyclerView root, with layout
    // params built from parent if one is given.
    View root = inflater.inflate(AppResources.Layout.fragment_settings, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // No id lookup happens here: the root is cast once and passed as both the root and
    // settingsList. A root that is not a RecyclerView throws a ClassCastException, and there is no
    // lookup failure to raise a NullPointerException.
    return new SettingsBinding((RecyclerView) rootView,
        (RecyclerView) rootView);
  }
}
