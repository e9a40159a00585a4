/*
 * Holds an icon view and two text views that sit under an EmptyStateView root. It has no inflate
 * or bind method, so instances exist only when code calls the constructor with views it has
 * already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvara.app.core.ui.components.EmptyStateView;

import androidx.viewbinding.ViewBinding;

public final class EmptyStateBinding implements ViewBinding {
  /**
   * Declared as View, but the constructor accepts only an EmptyStateView, so the stored root is
   * always that type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final TextView emptyTitle;

  public EmptyStateBinding(@NonNull final EmptyStateView rootView,
      @NonNull final ImageView emptyIcon, @NonNull final TextView emptyMessage,
      @NonNull final TextView emptyTitle) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyMessage = emptyMessage;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
