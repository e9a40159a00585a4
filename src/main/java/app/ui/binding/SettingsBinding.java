package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * The root and settingsList are both RecyclerView and passed separately; nothing here requires
 * them to be distinct objects.
 */
public final class SettingsBinding implements ViewBinding {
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
}
