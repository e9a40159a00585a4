package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.calvara.app.core.ui.components.StatusBadgeView;

/**
 * Row binding rooted at a LinearLayout, with three texts, one badge and one button.
 */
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

  /**
   * memberAlertStatus, memberDetails and memberName are all TextViews. Passing them out of order
   * compiles and silently swaps their contents.
   */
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

  /**
   * Same object as getRoot, typed as LinearLayout so callers can use it without casting.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
