/*
 * Binds a notification settings screen with a ScrollView root. It holds a system-settings button,
 * a notice, seven MaterialSwitch controls each paired with a description TextView, and two header
 * TextViews. inflate inflates the layout detached, attaches it to parent on request, and then
 * calls bind. bind casts the root and resolves eighteen child views by id into the constructor.
 * There is no getRootView accessor, so the root is reachable only as a View through getRoot.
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
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.calvara.app.core.ui.components.NoticeView;

/** View binding for notification settings. */
public final class NotificationSettingsBinding implements ViewBinding {
  /**
   * Only the root is private; every child view is a public final field that callers read directly.
   */
  @NonNull private final ScrollView rootView;

  @NonNull public final MaterialButton androidSettingsButton;

  @NonNull public final NoticeView notice;

  /**
   * Each switch field has a matching Description field, and bind fills them as adjacent pairs with
   * the switch first.
   */
  @NonNull public final MaterialSwitch peopleSwitch;

  @NonNull public final TextView peopleSwitchDescription;

  @NonNull public final TextView phoneHeader;

  @NonNull public final MaterialSwitch planMessagesSwitch;

  @NonNull public final TextView planMessagesSwitchDescription;

  @NonNull public final MaterialSwitch plansSwitch;

  @NonNull public final TextView plansSwitchDescription;

  @NonNull public final MaterialSwitch quietSwitch;

  @NonNull public final TextView quietSwitchDescription;

  @NonNull public final MaterialSwitch repliesSwitch;

  @NonNull public final TextView repliesSwitchDescription;

  @NonNull public final TextView sendHeader;

  @NonNull public final MaterialSwitch showContentSwitch;

  @NonNull public final TextView showContentSwitchDescription;

  @NonNull public final MaterialSwitch staffSwitch;

  @NonNull public final TextView staffSwitchDescription;

  public NotificationSettingsBinding(
      @NonNull ScrollView rootView,
      @NonNull MaterialButton androidSettingsButton,
      @NonNull NoticeView notice,
      @NonNull MaterialSwitch peopleSwitch,
      @NonNull TextView peopleSwitchDescription,
      @NonNull TextView phoneHeader,
      @NonNull MaterialSwitch planMessagesSwitch,
      @NonNull TextView planMessagesSwitchDescription,
      @NonNull MaterialSwitch plansSwitch,
      @NonNull TextView plansSwitchDescription,
      @NonNull MaterialSwitch quietSwitch,
      @NonNull TextView quietSwitchDescription,
      @NonNull MaterialSwitch repliesSwitch,
      @NonNull TextView repliesSwitchDescription,
      @NonNull TextView sendHeader,
      @NonNull MaterialSwitch showContentSwitch,
      @NonNull TextView showContentSwitchDescription,
      @NonNull MaterialSwitch staffSwitch,
      @NonNull TextView staffSwitchDescription) {
    this.rootView = rootView;
    this.androidSettingsButton = androidSettingsButton;
    this.notice = notice;
    this.peopleSwitch = peopleSwitch;
    this.peopleSwitchDescription = peopleSwitchDescription;
    this.phoneHeader = phoneHeader;
    this.planMessagesSwitch = planMessagesSwitch;
    this.planMessagesSwitchDescription = planMessagesSwitchDescription;
    this.plansSwitch = plansSwitch;
    this.plansSwitchDescription = plansSwitchDescription;
    this.quietSwitch = quietSwitch;
    this.quietSwitchDescription = quietSwitchDescription;
    this.repliesSwitch = repliesSwitch;
    this.repliesSwitchDescription = repliesSwitchDescription;
    this.sendHeader = sendHeader;
    this.showContentSwitch = showContentSwitch;
    this.showContentSwitchDescription = showContentSwitchDescription;
    this.staffSwitch = staffSwitch;
    this.staffSwitchDescription = staffSwitchDescription;
  }

  @Override
  @NonNull public View getRoot() {
    // Returns the ScrollView typed as View, so callers that need ScrollView methods must cast it.
    return rootView;
  }

  @NonNull
  public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false still uses a non-null parent to build layout params. It also makes
    // inflate return the layout root itself rather than parent, so bind receives the ScrollView.
    View root = inflater.inflate(AppResources.Layout.fragment_notification_settings, parent, false);
    // parent is marked @Nullable, but addView is called on it here, so attachToParent true
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup throws with the view already attached to
    // parent.
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static NotificationSettingsBinding bind(@NonNull View rootView) {
    // The ScrollView cast runs before any lookup because arguments are evaluated left to right.
    // The lookups then follow the parameter order, so with several ids missing the failure
    // concerns the earliest in this list; for example, notice comes before staffSwitch.
    return new NotificationSettingsBinding((ScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.androidSettingsButton),
        RequiredViews.find(rootView, AppResources.Id.notice),
        RequiredViews.find(rootView, AppResources.Id.peopleSwitch),
        RequiredViews.find(rootView, AppResources.Id.peopleSwitchDescription),
        RequiredViews.find(rootView, AppResources.Id.phoneHeader),
        RequiredViews.find(rootView, AppResources.Id.planMessagesSwitch),
        RequiredViews.find(rootView, AppResources.Id.planMessagesSwitchDescription),
        RequiredViews.find(rootView, AppResources.Id.plansSwitch),
        RequiredViews.find(rootView, AppResources.Id.plansSwitchDescription),
        RequiredViews.find(rootView, AppResources.Id.quietSwitch),
        RequiredViews.find(rootView, AppResources.Id.quietSwitchDescription),
        RequiredViews.find(rootView, AppResources.Id.repliesSwitch),
        RequiredViews.find(rootView, AppResources.Id.repliesSwitchDescription),
        RequiredViews.find(rootView, AppResources.Id.sendHeader),
        RequiredViews.find(rootView, AppResources.Id.showContentSwitch),
        RequiredViews.find(rootView, AppResources.Id.showContentSwitchDescription),
        RequiredViews.find(rootView, AppResources.Id.staffSwitch),
        RequiredViews.find(rootView, AppResources.Id.staffSwitchDescription));
  }
}
