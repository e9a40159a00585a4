/*
 * Wraps the fragment_guidelines layout; the binding holds only its ScrollView root and no child
 * views.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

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

  @NonNull
  public static SimpleScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with false so the ScrollView root comes back for bind to cast; addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.Layout.fragment_guidelines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static SimpleScrollBinding bind(@NonNull View rootView) {
    // No child lookup happens here; the only check is the cast, which throws ClassCastException if
    // the root is not a ScrollView.
    return new SimpleScrollBinding((ScrollView) rootView);
  }
}
