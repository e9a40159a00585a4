/*
 * One listener class serves several SafeWalk buttons, and the fragment picks the behaviour by
 * kind. Kind 0 starts a walk from the checked minutes chip and the label text, kinds 1 and 2
 * resume and pause, and kinds 3 and 4 share status with false and true. Kind 5 asks for
 * confirmation before cancelling, and any other kind ends the walk and leaves the screen. All work
 * goes through the fragment or its view model; the listener keeps no state beyond those two
 * fields.
 */
package com.calvara.app.feature.safewalk.ui;

import android.text.Editable;
import android.view.View;

import app.ui.binding.ActiveSessionBinding;

import com.google.android.material.chip.Chip;
import com.calvara.app.AppResources;
import com.calvara.app.feature.moderation.ui.DialogClickListener;

import androidx.navigation.fragment.NavHostFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Click handlers for the SafeWalk screen, selected by kind. */
public final class SafeWalkClickListener implements View.OnClickListener {
  public final int kind;
  public final SafeWalkFragment fragment;

  public SafeWalkClickListener(SafeWalkFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    int kind = this.kind;
    String defaultLabel = null;
    SafeWalkFragment fragment = this.fragment;
    switch (kind) {
      case 0:
        {
          // With no chip checked, getCheckedChipId gives View.NO_ID, so the lookup yields null.
          Chip checkedChip =
              ((ActiveSessionBinding) fragment.getBinding())
                  .minutesGroup
                  .findViewById(
                      ((ActiveSessionBinding) fragment.getBinding())
                          .minutesGroup
                          .getCheckedChipId());
          Object tag;
          if (checkedChip != null) {
            tag = checkedChip.getTag();
          } else {
            tag = null;
          }
          Integer integer;
          // A tag that is not an Integer, such as the string "30", is treated like having no tag.
          if (tag instanceof Integer) {
            integer = (Integer) tag;
          } else {
            integer = null;
          }
          // Falls back to 20 when no chip is checked or its tag is not an Integer; a chip tagged
          // 45 gives 45.
          int minutes = integer != null ? integer.intValue() : 20;
          SafeWalkViewModel viewModel = fragment.getViewModel();
          Editable text = ((ActiveSessionBinding) fragment.getBinding()).labelInput.getText();
          // A null Editable sends a null label to the view model rather than an empty string.
          viewModel.onStartClicked(text != null ? text.toString() : defaultLabel, minutes);
          return;
        }
      case 1:
        {
          fragment.getViewModel().resumeWalk();
          return;
        }
      case 2:
        {
          fragment.getViewModel().pauseWalk();
          return;
        }
      case 3:
        {
          fragment.shareStatus(false);
          return;
        }
      case 4:
        {
          fragment.shareStatus(true);
          return;
        }
      case 5:
        {
          // Only the positive button acts, through DialogClickListener with kind 2 and this
          // fragment. The negative button has no listener and just closes the dialog.
          MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
          builder.setTitle(AppResources.Strings.omw_cancel_title);
          builder.setNegativeButton(AppResources.Strings.omw_keep, null);
          builder.setPositiveButton(AppResources.Strings.omw_cancel, new DialogClickListener(2, fragment));
          builder.show();
          return;
        }
      default:
        {
          // The walk is ended through the view model before navigating up from this screen.
          fragment.getViewModel().endWalk();
          NavHostFragment.findNavController(fragment).navigateUp();
          return;
        }
    }
  }
}
