/*
 * Runs the membership verification screen. It wires the form widgets to listener objects and
 * renders each state from the view model's uiState while the screen is started. It reloads
 * membership on every start. Camera photos are written to a file reserved by idPhotoFiles, and the
 * view model holds that pending shot until the camera result comes back. When no file can be
 * reserved or no camera app exists, the system image picker is used instead.
 */
package com.calvara.app.feature.membership.ui

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import app.ui.binding.VerificationFormBinding as FragmentMembershipBinding
import com.calvara.app.feature.membership.data.IdPhotoFiles

/**
 * The whole membership story on one screen. Which panel shows is decided by
 * [MembershipUiState] — the screen renders, it never chooses.
 */
class MembershipFragment :
  BaseBindingFragment<FragmentMembershipBinding>(FragmentMembershipBinding::inflate) {
  val viewModel by viewModels<MembershipViewModel> { MembershipViewModel.factory(appContainer()) }

  /** The in-place camera: it writes the photo straight to the file we name. */
  private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
    val shot = viewModel.pendingShot
    // A false result or a missing pending shot means no usable photo was written, so the reserved
    // file is released rather than uploaded.
    if (taken && shot != null) {
      // uploadPhoto clears the waiting capture before attaching it.
      viewModel.uploadPhoto(shot)
    } else {
      viewModel.discardPendingShot()
    }
  }

  /** No camera on this device: the system gallery takes over. */
  private val pickPhoto = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
    if (uri != null) viewModel.uploadPhoto(IdPhotoFiles.Picked(uri))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // A pending shot means a camera result is still due and its file must survive, so cleanup runs
    // only when none is waiting.
    if (viewModel.pendingShot == null) {
      // No capture is waiting for its result: leftover photos can go.
      val idPhotoFiles = appContainer().idPhotoFiles
      // Deletion errors are swallowed so the screen still opens, and listFiles returning null
      // skips the loop.
      runCatching {
        idPhotoFiles.photoFolder().listFiles()?.forEach { it.delete() }
      }
    }

    binding.methodGroup.setOnCheckedChangeListener(VerificationTypeListener(this))
    binding.rollInput.addTextChangedListener(RollTextWatcher(this))
    // Each button hands MembershipClickListener its own code, and retry uses 0.
    binding.programmeInput.setOnClickListener(MembershipClickListener(this, 1))
    binding.yearInput.setOnClickListener(MembershipClickListener(this, 2))
    binding.askButton.setOnClickListener(MembershipClickListener(this, 3))
    binding.newCodeButton.setOnClickListener(MembershipClickListener(this, 4))
    binding.photoButton.setOnClickListener(MembershipClickListener(this, 5))
    binding.withdrawButton.setOnClickListener(MembershipClickListener(this, 6))
    binding.retryButton.setOnClickListener(MembershipClickListener(this, 0))

    val uiState = viewModel.uiState
    collectWhenStarted(uiState, MembershipStateRenderer(this))
  }

  override fun onStart() {
    super.onStart()
    viewModel.loadMembership(true)
  }

  override fun onResume() {
    super.onResume()
    // FLAG_SECURE keeps the screen out of screenshots and recent-apps previews while it is
    // visible. onPause clears it so the activity's other screens are unaffected.
    requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
  }

  override fun onPause() {
    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    super.onPause()
  }

  fun capturePhoto() {
    // newCapture can return null, which falls through to the toast and picker below.
    val shot = appContainer().idPhotoFiles.newCapture()
    if (shot != null) {
      // The shot is stored before launching so the result callback can find and upload it.
      viewModel.setPendingShot(shot)
      try {
        takePhoto.launch(shot.uri)
        return
      } catch (e: ActivityNotFoundException) {
        viewModel.discardPendingShot()
      }
    }
    // Reached when no capture file was made or no camera activity exists.
    Toast.makeText(requireContext(), R.string.membership_no_camera, Toast.LENGTH_LONG).show()
    pickPhoto.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
  }

  private fun showYearPicker() {
    pickYear()
  }

  private fun pickYear() {
    val years = viewModel.uiState.value.programme?.years.orEmpty()
    if (years.isEmpty()) return
    val options =
      years.map { getString(R.string.membership_year_value, it) }.toTypedArray()
    val current = viewModel.uiState.value.year
    // indexOf returns -1 for a year not in the list, so nothing is checked. With years [1, 2, 3]
    // and current 2, index 1 is preselected.
    val preselected = if (current != null) years.indexOf(current) else -1
    // The click callback receives the chosen index, which is mapped back through years before it
    // reaches selectYear.
    MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.membership_year_label)
      .setSingleChoiceItems(options, preselected) { dialog, year ->
        viewModel.selectYear(years[year])
        dialog.dismiss()
      }
      .setNegativeButton(R.string.dialog_cancel, null)
      .show()
  }
}
