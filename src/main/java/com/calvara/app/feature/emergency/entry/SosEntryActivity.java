/*
 * Short-lived entry screen: it records when SOS entry happened, hands control to MainActivity and
 * finishes itself straight away.
 */
package com.calvara.app.feature.emergency.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.calvara.app.MainActivity;
import com.calvara.app.ContainerAccessKt;

public final class SosEntryActivity extends Activity {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // elapsedRealtime counts from boot, sleep included, so the recorded entry time ignores
      // wall-clock changes.
      ContainerAccessKt.appContainer(this).getSosLaunchRequest().recordEntry(SystemClock.elapsedRealtime());
      Intent intent = (new Intent(this, MainActivity.class)).addFlags(872415232);
      this.startActivity(intent);
      this.finish();
   }
}
