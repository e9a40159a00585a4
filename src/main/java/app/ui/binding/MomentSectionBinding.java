/*
 * Wraps a section row whose whole layout is one TextView, which serves as both the root and
 * sectionTitle. The two-argument inflate builds the binding without attaching it. The
 * three-argument form delegates to it and then adds the root to parent on request.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calvara.app.R;

/** View binding for moment section. */
public final class MomentSectionBinding implements ViewBinding {
  @NonNull private final TextView rootView;

  @NonNull public final TextView sectionTitle;

  public MomentSectionBinding(@NonNull TextView rootView, @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
  }

  @NonNull public TextView getRootView() {
    return rootView;
  }

  @Override
  @NonNull public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. inflate then returns the inflated root itself, which is what the
    // TextView cast expects.
    var rootView = (TextView) inflater.inflate(R.layout.item_moment_section, parent, false);
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // One view fills both fields, since the layout has no children to look up.
    return new MomentSectionBinding(rootView, rootView);
  }

  /** As the two-argument form; attachToParent true also adds the root to parent. */
  public static MomentSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    MomentSectionBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // Runs after inflation, so the view already carries its layout params. parent is
      // dereferenced here, so attachToParent true requires a non-null parent.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
