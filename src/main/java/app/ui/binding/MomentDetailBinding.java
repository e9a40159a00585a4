package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvara.app.core.ui.components.NoticeView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the moment detail views; all fields are final and set once.
 */
public final class MomentDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * actionBlock, contentBlock and photoBlock are all LinearLayout; only the name tells them apart.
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

  @NonNull
  public final NoticeView statusNotice;

  /**
   * Arguments follow the root in alphabetical field order. Seven TextViews and three LinearLayouts
   * share types, so swapped arguments compile and misplace content, for example headline landing
   * in authorLine.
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

  /**
   * Returns View although the root is a NestedScrollView; cast before scroll calls.
   */
  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
