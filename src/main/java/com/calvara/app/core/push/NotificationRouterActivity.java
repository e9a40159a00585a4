/*
 * Reads a target name and id from the launching intent's extras and resolves them into a
 * NotificationTarget. When resolution succeeds, it stores the target with the current
 * elapsed-realtime time in the app container's push-open request. It then starts MainActivity and
 * finishes itself, whether or not a target was found.
 */
package com.calvara.app.core.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.calvara.app.ContainerAccessKt;
import com.calvara.app.MainActivity;

/**
 * Bridges a notification tap into the app: keeps the tapped target for later and opens
 * [MainActivity] with `SINGLE_TOP | NEW_TASK | CLEAR_TOP`, then finishes.
 */
public final class NotificationRouterActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationTarget.Companion companion = NotificationTarget.Companion;
        Intent intent = getIntent();
        // getIntent can be null here, so each extra falls back to null and both go unchanged to
        // fromNameAndId.
        String stringExtra = intent != null ? intent.getStringExtra("irl.push.target") : null;
        Intent intent2 = getIntent();
        String stringExtra2 = intent2 != null ? intent2.getStringExtra("irl.push.id") : null;
        companion.getClass();
        NotificationTarget target = NotificationTarget.Companion.fromNameAndId(stringExtra, stringExtra2);
        // A null target is not stored, but MainActivity still opens below.
        if (target != null) {
            // elapsedRealtime keeps counting through sleep and is not moved by wall-clock changes,
            // so later age checks against it stay consistent.
            ContainerAccessKt.appContainer(this).getPushOpenRequest().store(target, SystemClock.elapsedRealtime());
        }
        // 872415232 is 0x34000000, the sum of 0x20000000, 0x10000000 and 0x04000000.
        startActivity(new Intent(this, (Class<?>) MainActivity.class).addFlags(872415232));
        finish();
    }
}
