package com.calvara.app.feature.safewalk.session;

import q8.r0_2;

/** The observable walk state plus the commands the app issues to the walk session. */
public interface SafeWalkController {
  /**
   * Pauses the running walk; resume continues it.
   */
  void pause();

  /** Re-syncs the session with its stored journey. */
  Object recover(w7.c_2 continuation);

  void resume();

  void cancel();

  /** Starts a walk with a destination label and a duration. */
  Object start(String destinationLabel, int minutes, w7.c_2 continuation);

  /**
   * Records a check-in on the active walk.
   */
  void checkIn();

  /** The observable walk state. */
  r0_2 getState();
}
