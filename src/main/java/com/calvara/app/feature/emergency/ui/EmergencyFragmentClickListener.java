/*
 * Routes clicks on the emergency screen to actions chosen by an integer code fixed at
 * construction. Codes 0 to 3, 6, 11 and the default call into the view model, and 4 and 5
 * navigate. Codes 7 to 10 start dialing, permission or settings flows. Code 12 builds a recipient
 * chooser dialog. The fragment is held for the listener's lifetime, and each click runs exactly
 * one case.
 */
package com.calvara.app.feature.emergency.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.alerts.CircleRecipient;

import com.calvara.app.AppResources;
import com.calvara.app.feature.emergency.domain.EmergencyTrigger;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.navigation.fragment.FragmentKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EmergencyFragmentClickListener implements View.OnClickListener {
   public final int which;
   public final EmergencyFragment fragment;

   /**
    * The argument order is fragment then code, the reverse of EmergencyClickListener's
    * constructor, so swapping them by habit will not compile.
    */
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
         case 0: {
            EmergencyViewModel viewModel = fragment.getViewModel();
            // Cases 0 and 1 differ only in this flag, true here and false below; both pass null as
            // the second argument.
            viewModel.sendConfirmation(true, null);
            return;
         }
         case 1: {
            EmergencyViewModel viewModel = fragment.getViewModel();
            viewModel.sendConfirmation(false, null);
            return;
         }
         case 2: {
            fragment.getViewModel().retryStart();
            return;
         }
         case 3: {
            fragment.getViewModel().dismissStartError();
            return;
         }
         case 4: {
            FragmentKt.findNavController(fragment).popBackStack();
            return;
         }
         case 5: {
            FragmentKt.findNavController(fragment).navigate(AppResources.Id.emergencyHistoryFragment, null, null);
            return;
         }
         case 6: {
            // Cancels the emergency before dialing, whereas case 7 dials without touching the
            // emergency.
            fragment.getViewModel().cancelEmergency();
            fragment.dialEmergencyNumber();
            return;
         }
         case 7: {
            fragment.dialEmergencyNumber();
            return;
         }
         case 8: {
            fragment.requestLocationPermission();
            return;
         }
         case 9: {
            // Builds a package URI from the context's package name to open this app's details
            // page. If no activity handles it, plain settings opens instead. The fallback call
            // sits outside the try, so its own ActivityNotFoundException propagates.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                  Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
            try {
               fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
               fragment.startActivity(new Intent("android.settings.SETTINGS"));
            }
            return;
         }
         case 10: {
            // Uses the same fallback pattern as case 9, but for the system location settings
            // screen.
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            try {
               fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
               fragment.startActivity(new Intent("android.settings.SETTINGS"));
            }
            return;
         }
         case 11: {
            fragment.getViewModel().startCountdown(EmergencyTrigger.MANUAL);
            return;
         }
         case 12: {
            List recipients = fragment.getViewModel().pendingOutcomeRecipients();
            String text = fragment.getViewModel().outcomeMessage();
            // The dialog appears only with a non-null message and at least one recipient;
            // otherwise the click does nothing. For example, two recipients and a message give a
            // two-item list.
            if (text != null && !recipients.isEmpty()) {
               MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
               builder.setTitle(AppResources.Strings.emergency_tell_ok_title);
               // Item positions follow recipient order, so item i shows the name of
               // recipients.get(i).
               ArrayList names = new ArrayList<>(recipients.size());
               Iterator iterator = recipients.iterator();
               while (iterator.hasNext()) {
                  names.add(((CircleRecipient) iterator.next()).getName());
               }
               // toArray(new String[0]) yields a String[], which Java array covariance lets stand
               // as the CharSequence[] that setItems takes.
               CharSequence[] items = (CharSequence[]) names.toArray(new String[0]);
               EmergencyDialogClickListener listener = new EmergencyDialogClickListener(recipients, fragment, text, 0);
               builder.setItems(items, listener);
               // A null listener on the negative button means tapping it only closes the dialog.
               builder.setNegativeButton(AppResources.Strings.action_cancel, null);
               builder.show();
            }
            return;
         }
         // Any code not matched above, including values outside 0 to 12, cancels the countdown.
         default: {
            fragment.getViewModel().cancelCountdown();
            return;
         }
      }
   }
}
