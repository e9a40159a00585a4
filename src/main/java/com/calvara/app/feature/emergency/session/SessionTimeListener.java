/*
 * Callback reporting one time window as start and arrival times in milliseconds.
 */
package com.calvara.app.feature.emergency.session;

public interface SessionTimeListener {
   void onTimeWindow(long startAtMillis, long arrivedAtMillis);
}
