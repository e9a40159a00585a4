/*
 * Binds the item_circle_member layout: a LinearLayout root with three TextViews, a StatusBadgeView
 * and a MaterialButton. inflate creates the row, optionally adds it to parent, and hands the root
 * to bind, which casts it and resolves the five children by id in the constructor's order. The
 * binding keeps these as final fields and exposes the root both as a View and as a LinearLayout.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.calvara.app.core.ui.components.StatusBadgeView;

public final class MemberRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView memberAlertStatus;

  @NonNull
  public final TextView memberDetails;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final StatusBadgeView memberPrimary;

  @NonNull
  public final MaterialButton memberTextButton;

  public MemberRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView memberAlertStatus, @NonNull TextView memberDetails,
      @NonNull TextView memberName, @NonNull StatusBadgeView memberPrimary,
      @NonNull MaterialButton memberTextButton) {
    this.rootView = rootView;
    this.memberAlertStatus = memberAlertStatus;
    this.memberDetails = memberDetails;
    this.memberName = memberName;
    this.memberPrimary = memberPrimary;
    this.memberTextButton = memberTextButton;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since the true branch calls addView on
   * it; when non-null it also supplies the layout parameters the row is inflated with.
   */
  @NonNull
  public static MemberRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout.item_circle_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static MemberRowBinding bind(@NonNull View rootView) {
    // The three TextView lookups are interchangeable to the compiler, so their order here must
    // match the constructor's.
    return new MemberRowBinding((LinearLayout) rootView,
        RequiredViews.find(rootView, AppResources.Id.memberAlertStatus),
        RequiredViews.find(rootView, AppResources.Id.memberDetails),
        RequiredViews.find(rootView, AppResources.Id.memberName),
        RequiredViews.find(rootView, AppResources.Id.memberPrimary),
        RequiredViews.find(rootView, AppResources.Id.memberTextButton));
  }
}
