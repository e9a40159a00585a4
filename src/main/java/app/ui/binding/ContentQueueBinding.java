package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvara.app.core.ui.components.NoticeView;

/**
 * Binding for a NestedScrollView screen with two lists, their empty texts, a progress bar and a
 * notice.
 */
public final class ContentQueueBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView contentAppealList;

  @NonNull
  public final RecyclerView contentCaseList;

  /**
   * contentQueue is a LinearLayout separate from the scrolling root. Hiding it leaves the root and
   * statusNotice in place.
   */
  @NonNull
  public final LinearLayout contentQueue;

  @NonNull
  public final TextView noContentAppeals;

  @NonNull
  public final TextView noContentCases;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final NoticeView statusNotice;

  /**
   * The two RecyclerViews and the two TextViews each share a type. Swapping either pair compiles
   * but binds the wrong list or the wrong empty text.
   */
  public ContentQueueBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView contentAppealList, @NonNull RecyclerView contentCaseList,
      @NonNull LinearLayout contentQueue, @NonNull TextView noContentAppeals,
      @NonNull TextView noContentCases, @NonNull LinearProgressIndicator progress,
      @NonNull NoticeView statusNotice) {
    this.rootView = rootView;
    this.contentAppealList = contentAppealList;
    this.contentCaseList = contentCaseList;
    this.contentQueue = contentQueue;
    this.noContentAppeals = noContentAppeals;
    this.noContentCases = noContentCases;
    this.progress = progress;
    this.statusNotice = statusNotice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
