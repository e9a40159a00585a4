package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose only reference is its ScrollView root, reached through getRoot.
 */
public final class SimpleScrollBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  public SimpleScrollBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
