/*
 * Holds typed references to the views of a chat message layout whose root is a LinearLayout. bind
 * is its only factory: it casts the given root, looks up seven child views by id and passes them
 * to the constructor, which stores them as given. getRoot and getRootView return the same root
 * object, once as a View for the ViewBinding contract and once at its LinearLayout type.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.calvara.app.core.ui.components.NoticeView;

/** View binding for chat message binding. */
public final class ChatMessageBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView bubble;

  @NonNull public final NoticeView notice;

  @NonNull public final LinearLayout row;

  @NonNull public final TextView systemLine;

  @NonNull public final LinearLayout textBlock;

  @NonNull public final TextView time;

  @NonNull public final TextView writer;

  public ChatMessageBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView bubble,
      @NonNull NoticeView notice,
      @NonNull LinearLayout row,
      @NonNull TextView systemLine,
      @NonNull LinearLayout textBlock,
      @NonNull TextView time,
      @NonNull TextView writer) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.notice = notice;
    this.row = row;
    this.systemLine = systemLine;
    this.textBlock = textBlock;
    this.time = time;
    this.writer = writer;
  }

  @NonNull public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull public View getRoot() {
    return rootView;
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static ChatMessageBinding bind(@NonNull View rootView) {
    // Java evaluates arguments left to right, so the cast runs first. A root that is not a
    // LinearLayout throws ClassCastException before any id is looked up, and the lookups then run
    // in the listed order, from bubble through writer.
    return new ChatMessageBinding((LinearLayout) rootView,
        RequiredViews.find(rootView, AppResources.Id.bubble),
        RequiredViews.find(rootView, AppResources.Id.notice),
        RequiredViews.find(rootView, AppResources.Id.row),
        RequiredViews.find(rootView, AppResources.Id.systemLine),
        RequiredViews.find(rootView, AppResources.Id.textBlock),
        RequiredViews.find(rootView, AppResources.Id.time),
        RequiredViews.find(rootView, AppResources.Id.writer));
  }
}
