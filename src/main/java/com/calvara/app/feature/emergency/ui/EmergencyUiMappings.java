package com.calvara.app.feature.emergency.ui;

import app.alerts.AlertChannel;
import alerts.AlertType;
import alerts.DeliveryStatus;

public final class EmergencyUiMappings {
   /**
    * Each table maps an enum ordinal to a switch case key; unset slots stay 0 and match no case.
    */
   public static final class WhenMappings {
      public static final int[] $EnumSwitchMapping$0;
      public static final int[] $EnumSwitchMapping$1;
      public static final int[] $EnumSwitchMapping$2;

      static {
         int[] types = new int[AlertType.values().length];
         try {
            // NoSuchFieldError is swallowed so a missing constant leaves its slot 0 instead of
            // failing initialisation.
            types[AlertType.WALK_NO_RESPONSE.ordinal()] = 1;
         } catch (NoSuchFieldError e) {}
         try {
            types[AlertType.SOS_STARTED.ordinal()] = 2;
         } catch (NoSuchFieldError e) {}
         try {
            types[AlertType.SOS_LOCATION.ordinal()] = 3;
         } catch (NoSuchFieldError e) {}
         try {
            types[AlertType.ALL_CLEAR.ordinal()] = 4;
         } catch (NoSuchFieldError e) {}
         try {
            types[AlertType.SOS_RESOLVED.ordinal()] = 5;
         } catch (NoSuchFieldError e) {}
         try {
            types[AlertType.SOS_CANCELLED.ordinal()] = 6;
         } catch (NoSuchFieldError e) {}
         $EnumSwitchMapping$0 = types;
         // Channel keys 1 and 2; every other channel stays 0.
         int[] channels = new int[AlertChannel.values().length];
         try {
            channels[AlertChannel.SMS_AUTO.ordinal()] = 1;
         } catch (NoSuchFieldError e) {}
         try {
            channels[AlertChannel.SERVER_SMS.ordinal()] = 2;
         } catch (NoSuchFieldError e) {}
         $EnumSwitchMapping$1 = channels;
         // Status keys 1 to 5 follow this order; changing it changes which case each status
         // reaches.
         int[] statuses = new int[DeliveryStatus.values().length];
         try {
            statuses[DeliveryStatus.DELIVERED.ordinal()] = 1;
         } catch (NoSuchFieldError e) {}
         try {
            statuses[DeliveryStatus.SENT.ordinal()] = 2;
         } catch (NoSuchFieldError e) {}
         try {
            statuses[DeliveryStatus.SENDING.ordinal()] = 3;
         } catch (NoSuchFieldError e) {}
         try {
            statuses[DeliveryStatus.FAILED.ordinal()] = 4;
         } catch (NoSuchFieldError e) {}
         try {
            statuses[DeliveryStatus.COMPOSER_OPENED.ordinal()] = 5;
         } catch (NoSuchFieldError e) {}
         $EnumSwitchMapping$2 = statuses;
      }
   }
}
