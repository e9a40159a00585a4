package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for note. */
public final class NoteBinding implements ViewBinding {
  @NonNull private final TextView rootView;

  @NonNull public final TextView noteText;

  /**
   * rootView and noteText are separate parameters; nothing here requires them to be the same
   * TextView.
   */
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
}
