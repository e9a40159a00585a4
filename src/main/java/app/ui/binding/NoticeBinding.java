/*
 * Holds an icon view and a text view under a NoticeView root. With no inflate or bind method here,
 * instances come only from the constructor, given views that are already resolved.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvara.app.core.ui.components.NoticeView;

import androidx.viewbinding.ViewBinding;

public final class NoticeBinding implements ViewBinding {
  /**
   * Typed as View, but because the constructor takes a NoticeView, the root is always that type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView noticeIcon;

  @NonNull
  public final TextView noticeText;

  public NoticeBinding(@NonNull final NoticeView rootView,
      @NonNull final ImageView noticeIcon, @NonNull final TextView noticeText) {
    this.rootView = rootView;
    this.noticeIcon = noticeIcon;
    this.noticeText = noticeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
