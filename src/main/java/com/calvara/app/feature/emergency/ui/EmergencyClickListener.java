/*
 * Lets one listener class serve two kinds of target by an integer code. Code 0 forwards the click
 * to an EmergencyDetailFragment's view model, and any other code passes the clicked view to an
 * AccountUpdateHandler.
 */
package com.calvara.app.feature.emergency.ui;

import android.view.View;

import com.calvara.app.feature.account.data.AccountUpdateHandler;

public final class EmergencyClickListener implements View.OnClickListener {
   public final int which;
   public final Object target;

   public EmergencyClickListener(int which, Object target) {
      this.which = which;
      this.target = target;
   }

   // Dispatches the click to the handler selected by which.
   @Override
   public final void onClick(View view) {
      int which = this.which;
      Object target = this.target;
      switch (which) {
         case 0: {
            EmergencyDetailFragment fragment = (EmergencyDetailFragment) target;
            EmergencyDetailFragment.Companion companion = EmergencyDetailFragment.Companion;
            fragment.getViewModel().onActionClicked();
            return;
         }
         // Any code but 0, such as 1 or -1, lands here, and a target of another type throws
         // ClassCastException.
         default: {
            ((AccountUpdateHandler) target).handleClick(view);
            return;
         }
      }
   }
}
