package com.calvara.app.feature.emergency.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.alerts.CircleRecipient;

import com.calvara.app.AppResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One listener class serves all fragment buttons; which selects the action, 0 to 12, anything else
 * cancels the countdown.
 */
public final class EmergencyFragmentClickListener implements View.OnClickListener {
   public final int which;
   public final EmergencyFragment fragment;

   public EmergencyFragmentClickListener(EmergencyFragment fragment, int which) {
      this.which = which;
      this.fragment = fragment;
   }

   // Dispatches the click to the fragment action selected by which.
   @Override
   public final void onClick(View view) {
      int which = this.which;
      EmergencyFragment fragment = this.fragment;
      switch (which) {
         // Cases 0 and 1 differ only in the confirmation flag passed.
         case 0: {
            EmergencyFragment.Companion companion = EmergencyFragment.Companion;
            EmergencyViewModel viewModel = fragment.getViewModel();
            viewModel.sendConfirmation(true, null);
            return;
         }
         case 1: {
            EmergencyFragment.Companion companion = EmergencyFragment.Companion;
            EmergencyViewModel viewModel = fragment.getViewModel();
            viewModel.sendConfirmation(false, null);
            return;
         }
         case 2: {
            EmergencyFragment.Companion companion = EmergencyFragment.Companion;
            fragment.getViewModel().retry();
            return;
         }
         case 3: {
            EmergencyFragment.Companion companion = EmergencyFragment.Companion;
            fragment.getViewModel().dismissError();
            return;
         }
         case 4: {
            EmergencyFragment.Companion companion = EmergencyFragment.Companion;
            e9.l_2.D(fragment).p();
            return;
         }
         case 5: {
            EmergencyFragment.Companion companion = EmergencyFragment.Companion;
            e9.l_2.D(fragment).n(AppResources.Id.emergencyHistoryFragment, null, null);
            return;
         }
         case 6: {
            // Cancels the emergency first, then dials, so the cancel is issued before the call
            // starts.
            EmergencyFragment.Companion companion = EmergencyFragment.Companion;
            fragment.getViewModel().cancelEmergency();
            fragment.dialEmergencyNumber();
            return;
         }
         case 7: {
            EmergencyFragment.Companion companion = EmergencyFragment.Companion;
            fragment.dialEmergencyNumber();
            return;
         }
         case 8: {
            EmergencyFragment.Companion companion = EmergencyFragment.Companion;
            fragment.requestLocationPermission();
            return;
         }
         case 9: {
            EmergencyFragment.Companion companion = EmergencyFragment.Companion;
            // Opens this app's details settings screen, built from its package name.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                  Uri.fromParts("package", fragment.n0().getPackageName(), null));
            try {
               fragment.t0(intent);
            } catch (ActivityNotFoundException e) {
               fragment.t0(new Intent("android.settings.SETTINGS"));
            }
            return;
         }
         case 10: {
            EmergencyFragment.Companion companion = EmergencyFragment.Companion;
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            // Falls back to general settings when no location settings screen exists.
            try {
               fragment.t0(intent);
            } catch (ActivityNotFoundException e) {
               fragment.t0(new Intent("android.settings.SETTINGS"));
            }
            return;
         }
         case 11: {
            EmergencyFragment.Companion companion = EmergencyFragment.Companion;
            EmergencyViewModel.startCountdown(fragment.getViewModel());
            return;
         }
         case 12: {
            EmergencyFragment.Companion companion = EmergencyFragment.Companion;
            List recipients = fragment.getViewModel().getActiveCircleAlerts();
            String text = fragment.getViewModel().getCircleAlertText();
            // Without alert text or with no recipients the click does nothing.
            if (text != null && !recipients.isEmpty()) {
               t4.b_2 builder = new t4.b_2(fragment.n0());
               builder.l(AppResources.Strings.emergency_tell_ok_title);
               // Names are added in recipient order, so a chosen item index matches the same index
               // in recipients.
               ArrayList names = new ArrayList<>(r7.l_2.k0(recipients, 10));
               Iterator iterator = recipients.iterator();
               while (iterator.hasNext()) {
                  names.add(((CircleRecipient) iterator.next()).getName());
               }
               CharSequence[] items = (CharSequence[]) names.toArray(new String[0]);
               EmergencyDialogClickListener listener = new EmergencyDialogClickListener(recipients, fragment, text, 0);
               h.b_2 params = (h.b_2) builder.h_3;
               params.q = items;
               params.s = listener;
               builder.h(AppResources.Strings.action_cancel, null);
               builder.f();
            }
            return;
         }
         // Every which not listed above, including out-of-range values, cancels the countdown.
         default: {
            EmergencyFragment.Companion companion = EmergencyFragment.Companion;
            fragment.getViewModel().cancelCountdown();
            return;
         }
      }
   }
}
