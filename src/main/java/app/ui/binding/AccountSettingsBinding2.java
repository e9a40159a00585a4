/*
 * Binds the fragment_more layout: a NestedScrollView root holding a TextView, four RecyclerViews,
 * a MaterialButton and two LinearLayouts. inflate creates the tree from the layout resource and
 * hands its root to bind, which casts it and resolves the eight child views by id in constructor
 * order. The resulting object keeps those references in final fields, so each one stays pointed at
 * the view found at bind time for the life of the binding.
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

import com.google.android.material.button.MaterialButton;

public final class AccountSettingsBinding2 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView accountLine;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final RecyclerView communityList;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final RecyclerView moderationList;

  @NonNull
  public final LinearLayout moderationSection;

  @NonNull
  public final RecyclerView staffList;

  @NonNull
  public final LinearLayout staffSection;

  /**
   * Only stores its arguments; no lookup or check happens here, so the fields hold whatever views
   * the caller passes.
   */
  public AccountSettingsBinding2(@NonNull NestedScrollView rootView,
      @NonNull TextView accountLine, @NonNull RecyclerView accountList,
      @NonNull RecyclerView communityList, @NonNull MaterialButton logoutButton,
      @NonNull RecyclerView moderationList, @NonNull LinearLayout moderationSection,
      @NonNull RecyclerView staffList, @NonNull LinearLayout staffSection) {
    this.rootView = rootView;
    this.accountLine = accountLine;
    this.accountList = accountList;
    this.communityList = communityList;
    this.logoutButton = logoutButton;
    this.moderationList = moderationList;
    this.moderationSection = moderationSection;
    this.staffList = staffList;
    this.staffSection = staffSection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSettingsBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false flag keeps inflate from attaching the tree itself, so it returns the inflated
    // NestedScrollView rather than the parent; parent still supplies layout parameters.
    View root = inflater.inflate(AppResources.Layout.fragment_more, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static AccountSettingsBinding2 bind(@NonNull View rootView) {
    // Each lookup fills the constructor parameter at its position, so swapping two lookups of the
    // same type, such as the four RecyclerViews, would still compile and silently put one list in
    // another's field.
    return new AccountSettingsBinding2((NestedScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.accountLine),
        RequiredViews.find(rootView, AppResources.Id.accountList),
        RequiredViews.find(rootView, AppResources.Id.communityList),
        RequiredViews.find(rootView, AppResources.Id.logoutButton),
        RequiredViews.find(rootView, AppResources.Id.moderationList),
        RequiredViews.find(rootView, AppResources.Id.moderationSection),
        RequiredViews.find(rootView, AppResources.Id.staffList),
        RequiredViews.find(rootView, AppResources.Id.staffSection));
  }
}
