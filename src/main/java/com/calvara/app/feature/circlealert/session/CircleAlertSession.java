/*
 * Contract for live circle-alert state: callers observe it through getState and change it by alert
 * id, sent time, status update or removal, with labels derived from status and kind.
 */
package com.calvara.app.feature.circlealert.session;

import java.time.Instant;

import kotlinx.coroutines.flow.StateFlow;

public interface CircleAlertSession {
   void applyUpdate(app.alerts.CircleAlertStatus status, app.alerts.AlertKind kind, app.alerts.CircleRecipient recipient);

   StateFlow<CircleAlertState> getState();

   void recordSentAt(long alertId, Instant sentAt);

   String resolveAlertLabel(app.alerts.CircleAlertStatus status, app.alerts.AlertKind kind);

   void setAlertId(long alertId);

   void removeAlert(long alertId);
}
