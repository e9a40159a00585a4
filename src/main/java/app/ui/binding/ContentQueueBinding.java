/*
 * Binds the fragment_moderation layout: a NestedScrollView root holding two RecyclerViews, two
 * TextViews, a LinearLayout, a LinearProgressIndicator and a NoticeView. inflate creates the tree
 * and passes its root to bind; bind casts the root, looks up the seven children by id and stores
 * them through the constructor. Because the fields are final, a view replaced in the hierarchy
 * later is not reflected here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvara.app.core.ui.components.NoticeView;

public final class ContentQueueBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The two RecyclerView fields have the same type, so swapping their lookups in bind would still
   * compile and would fill each field with the other list.
   */
  @NonNull
  public final RecyclerView contentAppealList;

  @NonNull
  public final RecyclerView contentCaseList;

  @NonNull
  public final LinearLayout contentQueue;

  @NonNull
  public final TextView noContentAppeals;

  @NonNull
  public final TextView noContentCases;

  /**
   * The id name progress recurs in several other bindings here; each lookup is given this
   * binding's own root view.
   */
  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final NoticeView statusNotice;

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

  @NonNull
  public static ContentQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate is called with false so it returns the NestedScrollView itself, which bind casts;
    // attaching, when requested, happens by hand in the next step.
    View root = inflater.inflate(AppResources.Layout.fragment_moderation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static ContentQueueBinding bind(@NonNull View rootView) {
    return new ContentQueueBinding((NestedScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.contentAppealList),
        RequiredViews.find(rootView, AppResources.Id.contentCaseList),
        RequiredViews.find(rootView, AppResources.Id.contentQueue),
        RequiredViews.find(rootView, AppResources.Id.noContentAppeals),
        RequiredViews.find(rootView, AppResources.Id.noContentCases),
        RequiredViews.find(rootView, AppResources.Id.progress),
        RequiredViews.find(rootView, AppResources.Id.statusNotice));
  }
}
