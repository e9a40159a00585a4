/*
 * Binds the layout AppResources.Layout.fragment_emergency to 35 typed view fields under a
 * FrameLayout root, covering panels, notices, buttons, text and a list. inflate builds the tree
 * and passes its root to bind. bind casts the root and looks up each child by id in the same order
 * as the constructor's parameters, and the constructor stores every reference in a final public
 * field. The root is reachable both as a FrameLayout through getRootView and as a View through
 * getRoot; both return the same object.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvara.app.core.ui.components.NoticeView;

public final class SafetyPanelBinding implements ViewBinding {

    /**
     * Declared as FrameLayout. This is why bind casts its argument to FrameLayout and why
     * getRootView can return it without a cast.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * NoticeView is a project component shared by five fields here: activeErrorNotice,
     * circleNotice, locationNotice, notOnServerNotice and restoredOfflineNotice. Code that treats
     * notices alike can handle them through that one type.
     */
    @NonNull
    public final NoticeView activeErrorNotice;

    /**
     * activePanel and idlePanel are android.widget.ScrollView, while the other panel fields are
     * LinearLayout or FrameLayout, so scroll methods apply only to these two.
     */
    @NonNull
    public final ScrollView activePanel;

    /**
     * A plain TextView. The binding holds no time value, so any time shown here or in
     * locationSavedAt must be formatted and set by callers.
     */
    @NonNull
    public final TextView activeStartedAt;

    @NonNull
    public final MaterialButton callEmergencyButton;

    @NonNull
    public final MaterialButton cancelCountdownButton;

    @NonNull
    public final TextView circleEmpty;

    /**
     * Only the RecyclerView reference is held; the adapter and layout manager are left to callers.
     */
    @NonNull
    public final RecyclerView circleList;

    @NonNull
    public final NoticeView circleNotice;

    @NonNull
    public final TextView countdownNumber;

    @NonNull
    public final LinearLayout countdownPanel;

    @NonNull
    public final MaterialButton dismissFailureButton;

    @NonNull
    public final MaterialButton doneButton;

    /**
     * A LinearProgressIndicator, so setIndeterminate and setProgressCompat are available directly.
     */
    @NonNull
    public final LinearProgressIndicator endProgress;

    @NonNull
    public final TextView endedMessage;

    @NonNull
    public final LinearLayout endedPanel;

    @NonNull
    public final TextView endedTitle;

    @NonNull
    public final MaterialButton failedCallButton;

    @NonNull
    public final TextView failedMessage;

    @NonNull
    public final LinearLayout failedPanel;

    @NonNull
    public final MaterialButton falseAlarmButton;

    @NonNull
    public final MaterialButton historyButton;

    @NonNull
    public final ScrollView idlePanel;

    @NonNull
    public final FrameLayout loadingPanel;

    @NonNull
    public final MaterialButton locationActionButton;

    @NonNull
    public final TextView locationDetails;

    @NonNull
    public final TextView locationHints;

    @NonNull
    public final NoticeView locationNotice;

    @NonNull
    public final TextView locationSavedAt;

    @NonNull
    public final NoticeView notOnServerNotice;

    @NonNull
    public final NoticeView restoredOfflineNotice;

    @NonNull
    public final MaterialButton retryButton;

    @NonNull
    public final MaterialButton safeButton;

    @NonNull
    public final MaterialButton startButton;

    @NonNull
    public final LinearLayout startingPanel;

    @NonNull
    public final MaterialButton tellOkButton;

    /**
     * Takes the root plus 35 views, 36 arguments in all, and assigns them in order. No lookup,
     * cast or null check happens here.
     */
    public SafetyPanelBinding(
            @NonNull FrameLayout rootView,
            @NonNull NoticeView activeErrorNotice,
            @NonNull ScrollView activePanel,
            @NonNull TextView activeStartedAt,
            @NonNull MaterialButton callEmergencyButton,
            @NonNull MaterialButton cancelCountdownButton,
            @NonNull TextView circleEmpty,
            @NonNull RecyclerView circleList,
            @NonNull NoticeView circleNotice,
            @NonNull TextView countdownNumber,
            @NonNull LinearLayout countdownPanel,
            @NonNull MaterialButton dismissFailureButton,
            @NonNull MaterialButton doneButton,
            @NonNull LinearProgressIndicator endProgress,
            @NonNull TextView endedMessage,
            @NonNull LinearLayout endedPanel,
            @NonNull TextView endedTitle,
            @NonNull MaterialButton failedCallButton,
            @NonNull TextView failedMessage,
            @NonNull LinearLayout failedPanel,
            @NonNull MaterialButton falseAlarmButton,
            @NonNull MaterialButton historyButton,
            @NonNull ScrollView idlePanel,
            @NonNull FrameLayout loadingPanel,
            @NonNull MaterialButton locationActionButton,
            @NonNull TextView locationDetails,
            @NonNull TextView locationHints,
            @NonNull NoticeView locationNotice,
            @NonNull TextView locationSavedAt,
            @NonNull NoticeView notOnServerNotice,
            @NonNull NoticeView restoredOfflineNotice,
            @NonNull MaterialButton retryButton,
            @NonNull MaterialButton safeButton,
            @NonNull MaterialButton startButton,
            @NonNull LinearLayout startingPanel,
            @NonNull MaterialButton tellOkButton) {
        // The fields are final, so these are their only writes, and the binding refers to these
        // views for its whole life.
        this.rootView = rootView;
        this.activeErrorNotice = activeErrorNotice;
        this.activePanel = activePanel;
        this.activeStartedAt = activeStartedAt;
        this.callEmergencyButton = callEmergencyButton;
        this.cancelCountdownButton = cancelCountdownButton;
        this.circleEmpty = circleEmpty;
        this.circleList = circleList;
        this.circleNotice = circleNotice;
        this.countdownNumber = countdownNumber;
        this.countdownPanel = countdownPanel;
        this.dismissFailureButton = dismissFailureButton;
        this.doneButton = doneButton;
        this.endProgress = endProgress;
        this.endedMessage = endedMessage;
        this.endedPanel = endedPanel;
        this.endedTitle = endedTitle;
        this.failedCallButton = failedCallButton;
        this.failedMessage = failedMessage;
        this.failedPanel = failedPanel;
        this.falseAlarmButton = falseAlarmButton;
        this.historyButton = historyButton;
        this.idlePanel = idlePanel;
        this.loadingPanel = loadingPanel;
        this.locationActionButton = locationActionButton;
        this.locationDetails = locationDetails;
        this.locationHints = locationHints;
        this.locationNotice = locationNotice;
        this.locationSavedAt = locationSavedAt;
        this.notOnServerNotice = notOnServerNotice;
        this.restoredOfflineNotice = restoredOfflineNotice;
        this.retryButton = retryButton;
        this.safeButton = safeButton;
        this.startButton = startButton;
        this.startingPanel = startingPanel;
        this.tellOkButton = tellOkButton;
    }

    /** Returns the root view with its concrete type. */
    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same object as getRootView, widened to View to satisfy ViewBinding.
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, because the branch below calls addView
     * on it without a check.
     */
    @NonNull
    public static SafetyPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the return value as the inflated FrameLayout. With true, the
        // inflater would return parent, and bind would receive parent instead of the layout's
        // root.
        View root = inflater.inflate(AppResources.Layout.fragment_emergency, parent, false);
        if (attachToParent) {
            // Appended after parent's existing children. This happens before bind, so a lookup
            // failure leaves root attached.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static SafetyPanelBinding bind(@NonNull View rootView) {
        // Removing one view means dropping its field, its constructor parameter, its assignment
        // and its find call here at the same position. Leaving the find call in makes this call
        // pass one argument more than the constructor accepts, which does not compile.
        return new SafetyPanelBinding((FrameLayout) rootView,
                RequiredViews.find(rootView, AppResources.Id.activeErrorNotice),
                RequiredViews.find(rootView, AppResources.Id.activePanel),
                RequiredViews.find(rootView, AppResources.Id.activeStartedAt),
                RequiredViews.find(rootView, AppResources.Id.callEmergencyButton),
                RequiredViews.find(rootView, AppResources.Id.cancelCountdownButton),
                RequiredViews.find(rootView, AppResources.Id.circleEmpty),
                RequiredViews.find(rootView, AppResources.Id.circleList),
                RequiredViews.find(rootView, AppResources.Id.circleNotice),
                RequiredViews.find(rootView, AppResources.Id.countdownNumber),
                RequiredViews.find(rootView, AppResources.Id.countdownPanel),
                RequiredViews.find(rootView, AppResources.Id.dismissFailureButton),
                RequiredViews.find(rootView, AppResources.Id.doneButton),
                RequiredViews.find(rootView, AppResources.Id.endProgress),
                RequiredViews.find(rootView, AppResources.Id.endedMessage),
                RequiredViews.find(rootView, AppResources.Id.endedPanel),
                RequiredViews.find(rootView, AppResources.Id.endedTitle),
                RequiredViews.find(rootView, AppResources.Id.failedCallButton),
                RequiredViews.find(rootView, AppResources.Id.failedMessage),
                RequiredViews.find(rootView, AppResources.Id.failedPanel),
                RequiredViews.find(rootView, AppResources.Id.falseAlarmButton),
                RequiredViews.find(rootView, AppResources.Id.historyButton),
                RequiredViews.find(rootView, AppResources.Id.idlePanel),
                RequiredViews.find(rootView, AppResources.Id.loadingPanel),
                RequiredViews.find(rootView, AppResources.Id.locationActionButton),
                RequiredViews.find(rootView, AppResources.Id.locationDetails),
                RequiredViews.find(rootView, AppResources.Id.locationHints),
                RequiredViews.find(rootView, AppResources.Id.locationNotice),
                RequiredViews.find(rootView, AppResources.Id.locationSavedAt),
                RequiredViews.find(rootView, AppResources.Id.notOnServerNotice),
                RequiredViews.find(rootView, AppResources.Id.restoredOfflineNotice),
                RequiredViews.find(rootView, AppResources.Id.retryButton),
                RequiredViews.find(rootView, AppResources.Id.safeButton),
                RequiredViews.find(rootView, AppResources.Id.startButton),
                RequiredViews.find(rootView, AppResources.Id.startingPanel),
                RequiredViews.find(rootView, AppResources.Id.tellOkButton));
    }
}
