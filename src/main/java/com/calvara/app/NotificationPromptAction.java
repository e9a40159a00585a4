/*
 * Each emitted Unit shows a Material alert dialog that asks the user about notifications. The
 * dialog uses the social theme overlay. Both buttons are handled by DialogButtonClickListener,
 * bound to the same activity and told apart by a code of 0 or 1. The method does not suspend; it
 * builds and shows the dialog, then returns Unit.INSTANCE.
 */
package com.calvara.app;

import androidx.appcompat.view.ContextThemeWrapper;
import com.calvara.app.core.ui.SocialFeatures;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

final class NotificationPromptAction<T> implements FlowCollector {
    final MainActivity activity;

    public NotificationPromptAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The flow must emit Unit; any other value throws ClassCastException here.
        Unit unit = (Unit) value;
        MainActivity activity = this.activity;
        int defaultValue = MainActivity.DEFAULT_VALUE;
        activity.getClass();
        SocialFeatures.INSTANCE.getClass();
        int style = AppResources.Styles.ThemeOverlay_IRL_Social;
        // Wrapping the activity in the overlay style is what gives the dialog its social styling;
        // passing the plain activity would use the activity's own theme.
        ContextThemeWrapper themedContext = new ContextThemeWrapper(this.activity, style);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(themedContext);
        builder.setTitle(AppResources.Strings.notification_ask_title);
        builder.setMessage(AppResources.Strings.notification_ask_message);
        // Code 0 marks the positive button and code 1 the negative one, so the shared listener
        // class can tell which button was pressed.
        builder.setPositiveButton(AppResources.Strings.notification_ask_yes, new DialogButtonClickListener(this.activity, 0));
        builder.setNegativeButton(AppResources.Strings.notification_ask_not_now, new DialogButtonClickListener(this.activity, 1));
        // show() builds and displays the dialog, and no reference to it is kept here.
        builder.show();
        return Unit.INSTANCE;
    }
}
