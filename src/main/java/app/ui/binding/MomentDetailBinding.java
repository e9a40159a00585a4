/*
 * Turns one inflated layout with a NestedScrollView root into a holder of twelve final view
 * fields: text lines, three LinearLayout blocks, a progress bar and a notice view. inflate creates
 * the tree, optionally adds it to parent, and passes the root to bind. bind casts the root,
 * resolves each id and calls the constructor, which only assigns the fields. The root returned by
 * getRoot is the one bind received.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvara.app.core.ui.components.NoticeView;

import androidx.viewbinding.ViewBinding;

public final class MomentDetailBinding implements ViewBinding {
  /**
   * getRoot returns this as a plain View, so NestedScrollView calls such as scrolling need a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * actionBlock, contentBlock and photoBlock are bound as LinearLayout containers, into which
   * screen code can add views or whose visibility it can set.
   */
  @NonNull
  public final LinearLayout actionBlock;

  @NonNull
  public final TextView authorLine;

  @NonNull
  public final LinearLayout contentBlock;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView decisionsLine;

  @NonNull
  public final TextView facts;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView peopleLines;

  @NonNull
  public final LinearLayout photoBlock;

  @NonNull
  public final TextView photosNote;

  @NonNull
  public final LinearProgressIndicator progress;

  /**
   * statusNotice keeps its NoticeView type, so that component's own methods can be called on it
   * without a cast.
   */
  @NonNull
  public final NoticeView statusNotice;

  /**
   * Assigns each argument directly, with no checks. Several TextView parameters sit next to each
   * other, so a reordered call compiles but swaps which text each field shows.
   */
  public MomentDetailBinding(@NonNull final NestedScrollView rootView,
      @NonNull final LinearLayout actionBlock, @NonNull final TextView authorLine,
      @NonNull final LinearLayout contentBlock, @NonNull final TextView contentText,
      @NonNull final TextView decisionsLine, @NonNull final TextView facts,
      @NonNull final TextView headline, @NonNull final TextView peopleLines,
      @NonNull final LinearLayout photoBlock, @NonNull final TextView photosNote,
      @NonNull final LinearProgressIndicator progress,
      @NonNull final NoticeView statusNotice) {
    this.rootView = rootView;
    this.actionBlock = actionBlock;
    this.authorLine = authorLine;
    this.contentBlock = contentBlock;
    this.contentText = contentText;
    this.decisionsLine = decisionsLine;
    this.facts = facts;
    this.headline = headline;
    this.peopleLines = peopleLines;
    this.photoBlock = photoBlock;
    this.photosNote = photosNote;
    this.progress = progress;
    this.statusNotice = statusNotice;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false: the inflater uses parent only for layout params and returns the
    // layout root itself.
    View root = inflater.inflate(AppResources.Layout.fragment_content_case, parent, false);
    // attachToParent set to true with a null parent fails at addView, so parent must be non-null
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static MomentDetailBinding bind(@NonNull View rootView) {
    // A ClassCastException is raised here if the root is not a NestedScrollView. The remaining
    // lookups run in the listed order.
    return new MomentDetailBinding((NestedScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.actionBlock),
        RequiredViews.find(rootView, AppResources.Id.authorLine),
        RequiredViews.find(rootView, AppResources.Id.contentBlock),
        RequiredViews.find(rootView, AppResources.Id.contentText),
        RequiredViews.find(rootView, AppResources.Id.decisionsLine),
        RequiredViews.find(rootView, AppResources.Id.facts),
        RequiredViews.find(rootView, AppResources.Id.headline),
        RequiredViews.find(rootView, AppResources.Id.peopleLines),
        RequiredViews.find(rootView, AppResources.Id.photoBlock),
        RequiredViews.find(rootView, AppResources.Id.photosNote),
        RequiredViews.find(rootView, AppResources.Id.progress),
        RequiredViews.find(rootView, AppResources.Id.statusNotice));
  }
}
