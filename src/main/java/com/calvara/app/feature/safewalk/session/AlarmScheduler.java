package com.calvara.app.feature.safewalk.session;

import java.time.Instant;

/** Arms and cancels the walk's alarm. */
public interface AlarmScheduler {
  /** Arms the alarm. */
  void schedule(long dueAtElapsedMillis, Instant serverNow, Instant due);
  /** Cancels the armed alarm. */
  void cancel();
}
