package com.calvara.app.feature.circlealert.session;

import java.time.Instant;

import q8.r0_2;

/**
 * Live circle alert state is read through getState, and changes arrive through applyUpdate and the
 * alert id setters.
 */
public interface CircleAlertSession {
   void applyUpdate(app.alerts.CircleAlertStatus.CircleAlertStatusCurrent status, app.alerts.AlertKind kind, app.alerts.CircleRecipient recipient);

   r0_2 getState();

   void recordSentAt(long alertId, Instant sentAt);

   String resolveAlertLabel(app.alerts.CircleAlertStatus.CircleAlertStatusCurrent status, app.alerts.AlertKind kind);

   void setAlertId(long alertId);

   void clearAlertId(long alertId);
}
