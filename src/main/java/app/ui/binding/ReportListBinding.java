/*
 * Binds the fragment_my_reports layout: a ScrollView root holding a TextView, a NoticeView, a
 * LinearProgressIndicator and a RecyclerView. inflate creates the tree and hands its root to bind,
 * which casts it and resolves the four children by id in constructor order; the binding then keeps
 * them as final fields.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvara.app.core.ui.components.NoticeView;

public final class ReportListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final NoticeView errorNotice;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final RecyclerView reportList;

  public ReportListBinding(@NonNull ScrollView rootView, @NonNull TextView empty,
      @NonNull NoticeView errorNotice, @NonNull LinearProgressIndicator progress,
      @NonNull RecyclerView reportList) {
    this.rootView = rootView;
    this.empty = empty;
    this.errorNotice = errorNotice;
    this.progress = progress;
    this.reportList = reportList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the ScrollView root that bind casts; attaching, if asked,
    // follows by hand and then needs a non-null parent.
    View root = inflater.inflate(AppResources.Layout.fragment_my_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static ReportListBinding bind(@NonNull View rootView) {
    // Each lookup fills the constructor parameter at its position, so the ids must stay in the
    // constructor's order.
    return new ReportListBinding((ScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.empty),
        RequiredViews.find(rootView, AppResources.Id.errorNotice),
        RequiredViews.find(rootView, AppResources.Id.progress),
        RequiredViews.find(rootView, AppResources.Id.reportList));
  }
}
