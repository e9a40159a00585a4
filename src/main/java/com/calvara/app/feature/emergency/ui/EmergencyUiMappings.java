/*
 * Builds three lookup tables, each indexed by an enum's ordinal, that translate AlertKind,
 * AlertChannel and AlertStatus constants into small case numbers starting at 1. The tables are
 * filled once in the static initializer of WhenMappings, and constants not listed keep 0.
 */
package com.calvara.app.feature.emergency.ui;

import app.alerts.AlertChannel;
import app.alerts.AlertKind;
import app.alerts.AlertStatus;

public final class EmergencyUiMappings {
   public static final class WhenMappings {
      public static final int[] $EnumSwitchMapping$0;
      public static final int[] $EnumSwitchMapping$1;
      public static final int[] $EnumSwitchMapping$2;

      static {
         // Sized from values().length so every ordinal is a valid index; for example,
         // SOS_LOCATION's slot holds 3 and any unlisted kind reads 0.
         int[] types = new int[AlertKind.values().length];
         // A constant absent from the enum at run time throws NoSuchFieldError; catching it leaves
         // that slot at 0 and lets the remaining entries still fill.
         try {
            types[AlertKind.WALK_NO_RESPONSE.ordinal()] = 1;
         } catch (NoSuchFieldError e) {}
         try {
            types[AlertKind.SOS_STARTED.ordinal()] = 2;
         } catch (NoSuchFieldError e) {}
         try {
            types[AlertKind.SOS_LOCATION.ordinal()] = 3;
         } catch (NoSuchFieldError e) {}
         try {
            types[AlertKind.ALL_CLEAR.ordinal()] = 4;
         } catch (NoSuchFieldError e) {}
         try {
            types[AlertKind.SOS_RESOLVED.ordinal()] = 5;
         } catch (NoSuchFieldError e) {}
         try {
            types[AlertKind.SOS_CANCELLED.ordinal()] = 6;
         } catch (NoSuchFieldError e) {}
         $EnumSwitchMapping$0 = types;
         int[] channels = new int[AlertChannel.values().length];
         try {
            channels[AlertChannel.SMS_AUTO.ordinal()] = 1;
         } catch (NoSuchFieldError e) {}
         try {
            channels[AlertChannel.SERVER_SMS.ordinal()] = 2;
         } catch (NoSuchFieldError e) {}
         $EnumSwitchMapping$1 = channels;
         // Codes 1 to 5 follow the order written here (DELIVERED, SENT, SENDING, FAILED,
         // COMPOSER_OPENED), not the enum's own declaration order.
         int[] statuses = new int[AlertStatus.values().length];
         try {
            statuses[AlertStatus.DELIVERED.ordinal()] = 1;
         } catch (NoSuchFieldError e) {}
         try {
            statuses[AlertStatus.SENT.ordinal()] = 2;
         } catch (NoSuchFieldError e) {}
         try {
            statuses[AlertStatus.SENDING.ordinal()] = 3;
         } catch (NoSuchFieldError e) {}
         try {
            statuses[AlertStatus.FAILED.ordinal()] = 4;
         } catch (NoSuchFieldError e) {}
         try {
            statuses[AlertStatus.COMPOSER_OPENED.ordinal()] = 5;
         } catch (NoSuchFieldError e) {}
         $EnumSwitchMapping$2 = statuses;
      }
   }
}
