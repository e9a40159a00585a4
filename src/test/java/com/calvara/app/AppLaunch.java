package com.calvara.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.calvara.app.testing.TestBackend;
import com.calvara.app.testing.TestKeyStore;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (README): {@code mvn -B -o test -Dtest=AppLaunch}. Starts the backend replacement, points
 * the backend address setting at it, launches the app's launcher activity under Robolectric as the launcher
 * would, lets it run for a few seconds and prints what the screen shows (the shown views with ids and texts).
 * Not a test: surefire's default includes (*Test) leave it out of {@code mvn test}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @Test
    public void launch() throws Exception {
        TestKeyStore.INSTANCE.install();
        System.out.println("Backend replacement on " + TestBackend.INSTANCE.getServer().getUrl());
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Activity activity = controller.get();
        System.out.println("Launched " + activity.getClass().getName() + " (" + context.getClass().getName() + ")");
        dump(activity.getWindow().getDecorView(), 0);
        controller.pause().stop().destroy();
    }

    private static void dump(View v, int depth) {
        if (!v.isShown()) return;
        if (v.getId() != View.NO_ID || v instanceof TextView) {
            String id = v.getId() != View.NO_ID && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
