package com.calvara.app.feature.safewalk.session;

import journey.ActiveJourney;

/** Persists the single active journey so a session can be recovered later. */
public interface JourneyStore {
  /**
   * Stores the journey as the single active one.
   */
  void save(ActiveJourney journey);
  void clear();
}
