package com.calvara.app.feature.safewalk.session;

import app.journey.Journey;
import com.calvara.app.core.network.ApiResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.StateFlow;

/** The observable walk state plus the commands the app issues to the walk session. */
public interface SafeWalkController {
  /**
   * Pauses the running walk; resume continues it.
   */
  void pause();

  /** Re-syncs the session with its stored journey. */
  Object recover(Continuation<? super Unit> continuation);

  void resume();

  void cancel();

  /** Starts a walk with a destination label and a duration. */
  Object start(String destinationLabel, int minutes, Continuation<? super ApiResult<Journey>> continuation);

  /**
   * Clears a walk that has ended or was signed out.
   */
  void stop();

  /** The observable walk state. */
  StateFlow<SafeWalkState> getState();
}
