/*
 * Binds fourteen child views plus a LinearLayout root from one inflated layout into final public
 * fields, so screen code can use them without id lookups. The path runs from inflate, which
 * creates the tree and optionally adds it to a parent, to bind, which casts the root and resolves
 * each id, and then to the constructor, which only stores what it receives. A binding stays tied
 * to the tree it was built from, and getRoot hands back that same root for the caller to display.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvara.app.core.ui.components.EmptyStateView;
import com.calvara.app.core.ui.components.NoticeView;

import androidx.viewbinding.ViewBinding;

public final class AlertsBinding implements ViewBinding {
  /**
   * The root is private and returned as a plain View by getRoot. A caller that needs LinearLayout
   * methods must cast the result.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addContactButton;

  @NonNull
  public final TextView alertsContacts;

  @NonNull
  public final MaterialButton alertsOffButton;

  @NonNull
  public final MaterialButton alertsOnButton;

  @NonNull
  public final TextView alertsPreview;

  @NonNull
  public final TextView alertsPreviewLabel;

  @NonNull
  public final TextView alertsStatus;

  @NonNull
  public final MaterialButton alertsTellButton;

  @NonNull
  public final MaterialButton alertsTestButton;

  @NonNull
  public final TextView alertsTestStatus;

  /**
   * Only the RecyclerView itself is bound here. Nothing in this class sets an adapter or layout
   * manager on it, so the owning screen has to supply whatever the layout does not.
   */
  @NonNull
  public final RecyclerView contactList;

  /**
   * emptyState and errorNotice keep their concrete component types, so the methods those classes
   * define can be called on them without a cast.
   */
  @NonNull
  public final EmptyStateView emptyState;

  @NonNull
  public final NoticeView errorNotice;

  @NonNull
  public final LinearProgressIndicator progress;

  /**
   * Assigns each argument to its field with no checks. Callers other than bind are responsible for
   * passing views from the same tree, in parameter order.
   */
  public AlertsBinding(@NonNull final LinearLayout rootView,
      @NonNull final MaterialButton addContactButton, @NonNull final TextView alertsContacts,
      @NonNull final MaterialButton alertsOffButton,
      @NonNull final MaterialButton alertsOnButton, @NonNull final TextView alertsPreview,
      @NonNull final TextView alertsPreviewLabel, @NonNull final TextView alertsStatus,
      @NonNull final MaterialButton alertsTellButton,
      @NonNull final MaterialButton alertsTestButton, @NonNull final TextView alertsTestStatus,
      @NonNull final RecyclerView contactList, @NonNull final EmptyStateView emptyState,
      @NonNull final NoticeView errorNotice,
      @NonNull final LinearProgressIndicator progress) {
    this.rootView = rootView;
    this.addContactButton = addContactButton;
    this.alertsContacts = alertsContacts;
    this.alertsOffButton = alertsOffButton;
    this.alertsOnButton = alertsOnButton;
    this.alertsPreview = alertsPreview;
    this.alertsPreviewLabel = alertsPreviewLabel;
    this.alertsStatus = alertsStatus;
    this.alertsTellButton = alertsTellButton;
    this.alertsTestButton = alertsTestButton;
    this.alertsTestStatus = alertsTestStatus;
    this.contactList = contactList;
    this.emptyState = emptyState;
    this.errorNotice = errorNotice;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only so it can build layout params; attachToRoot is false, so the
    // returned view is the layout's own root and is not yet attached.
    View root = inflater.inflate(AppResources.Layout.fragment_safety_circle, parent, false);
    // Attaching here, instead of inside the inflater, keeps the value passed to bind the same
    // whichever way the flag is set. A true flag needs a non-null parent, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static AlertsBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout makes this cast throw a ClassCastException before any id
    // is looked up.
    return new AlertsBinding((LinearLayout) rootView,
        RequiredViews.find(rootView, AppResources.Id.addContactButton),
        RequiredViews.find(rootView, AppResources.Id.alertsContacts),
        RequiredViews.find(rootView, AppResources.Id.alertsOffButton),
        RequiredViews.find(rootView, AppResources.Id.alertsOnButton),
        RequiredViews.find(rootView, AppResources.Id.alertsPreview),
        RequiredViews.find(rootView, AppResources.Id.alertsPreviewLabel),
        RequiredViews.find(rootView, AppResources.Id.alertsStatus),
        RequiredViews.find(rootView, AppResources.Id.alertsTellButton),
        RequiredViews.find(rootView, AppResources.Id.alertsTestButton),
        RequiredViews.find(rootView, AppResources.Id.alertsTestStatus),
        RequiredViews.find(rootView, AppResources.Id.contactList),
        RequiredViews.find(rootView, AppResources.Id.emptyState),
        RequiredViews.find(rootView, AppResources.Id.errorNotice),
        RequiredViews.find(rootView, AppResources.Id.progress));
  }
}
