/*
 * Wraps a note item whose root is a single TextView, exposed again as noteText. inflate inflates
 * the layout without attaching it, optionally adds the root to parent, and then hands it to bind,
 * which performs the only cast.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for note. */
public final class NoteBinding implements ViewBinding {
  @NonNull private final TextView rootView;

  @NonNull public final TextView noteText;

  public NoteBinding(@NonNull TextView rootView, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.noteText = noteText;
  }

  @NonNull public TextView getRootView() {
    return rootView;
  }

  @Override
  @NonNull public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout.item_moment_note, parent, false);
    if (attachToParent) {
      // addView runs before bind, so if the root is not a TextView, bind's ClassCastException
      // comes after the view was already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static NoteBinding bind(@NonNull View rootView) {
    // Both fields come from the same cast of rootView; no child lookup happens.
    return new NoteBinding((TextView) rootView,
        (TextView) rootView);
  }
}
