package com.calvara.app;

import com.calvara.app.core.ui.SocialFeatures;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Each emission from the collected flow builds and shows the notification prompt; the value is
 * only cast to Unit and otherwise unused.
 */
final class NotificationPromptAction<T> implements FlowCollector {
    final MainActivity activity;

    public NotificationPromptAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit unit = (Unit) value;
        MainActivity activity = this.activity;
        int defaultValue = MainActivity.DEFAULT_VALUE;
        activity.getClass();
        SocialFeatures.INSTANCE.getClass();
        int style = AppResources.Styles.ThemeOverlay_IRL_Social;
        // The themed context wraps the activity so the prompt uses the social overlay style.
        l.c_2 themedContext = new l.c_2(this.activity, style);
        t4.b_2 builder = new t4.b_2(themedContext);
        builder.l(AppResources.Strings.notification_ask_title);
        builder.g(AppResources.Strings.notification_ask_message);
        // The second argument tells the buttons apart: 0 for yes, 1 for not now.
        builder.j(AppResources.Strings.notification_ask_yes, new DialogButtonClickListener(this.activity, 0));
        builder.h(AppResources.Strings.notification_ask_not_now, new DialogButtonClickListener(this.activity, 1));
        builder.f();
        return Unit.INSTANCE;
    }
}
