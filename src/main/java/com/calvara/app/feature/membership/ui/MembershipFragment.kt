package com.calvara.app.feature.membership.ui

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.databinding.FragmentMembershipBinding

/**
 * The whole membership story on one screen. Which panel shows is decided by
 * [MembershipUiState] — the screen renders, it never chooses.
 */
class MembershipFragment :
  BaseBindingFragment<FragmentMembershipBinding>(FragmentMembershipBinding::inflate) {
  private val viewModel by viewModels<MembershipViewModel> { MembershipViewModel.factory(appContainer) }

  /** The in-place camera: it writes the photo straight to the file we name. */
  private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
    val shot = viewModel.pendingShot
    if (taken && shot != null) {
      // Cleared before attaching, so this file is no longer treated as a waiting capture.
      viewModel.pendingShot = null
      viewModel.attachPhoto(shot.uri)
    } else {
      // The camera was cancelled or there is no pending shot, so the reserved file is given back.
      viewModel.discardPendingShot()
    }
  }

  /** No camera on this device: the system gallery takes over. */
  private val pickPhoto = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
    if (uri != null) viewModel.attachPhoto(uri)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Old photos are cleared only when no capture is waiting. A pending shot's file must survive
    // until the camera result arrives, including after the fragment is recreated.
    if (viewModel.pendingShot == null) {
      // No capture is waiting for its result: leftover photos can go.
      val idPhotoFiles = appContainer.idPhotoFiles
      // Failures while listing or deleting are ignored, and listFiles() may return null, so
      // cleanup is best effort.
      runCatching {
        idPhotoFiles.photoDirectory().listFiles()?.forEach { it.delete() }
      }
    }

    binding.methodGroup.setOnCheckedChangeListener { _, checkedId ->
      viewModel.onVerificationTypeChanged(typeFor(checkedId))
    }
    binding.rollInput.doAfterTextChanged { viewModel.onRollChanged(it?.toString().orEmpty()) }
    binding.programmeInput.setOnClickListener { showProgrammeSearch() }
    binding.yearInput.setOnClickListener { showYearPicker() }
    binding.askButton.setOnClickListener { viewModel.requestCode() }
    binding.newCodeButton.setOnClickListener { viewModel.requestCode() }
    binding.photoButton.setOnClickListener { attachPhotoFlow() }
    binding.withdrawButton.setOnClickListener { withdrawFlow() }
    binding.retryButton.setOnClickListener { viewModel.loadMembership() }

    val uiState = viewModel.uiState
    collectWhenStarted(uiState, ::render)
  }

  override fun onStart() {
    super.onStart()
    // Membership is reloaded each time the screen becomes visible, not just once.
    viewModel.loadMembership(announceProgress = true)
  }

  override fun onResume() {
    super.onResume()
    // FLAG_SECURE is set on the activity's window, which other screens share. It is added on
    // resume and removed on pause, so only this screen blocks screenshots.
    requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
  }

  override fun onPause() {
    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    super.onPause()
  }

  private fun render(state: MembershipUiState) {
    binding.progress.visibility = if (state.screenIsBusy) VISIBLE else GONE

    binding.outcomeNotice.visibility =
      if (state.outcome != null) VISIBLE else GONE
    when (val outcome = state.outcome) {
      is MembershipOutcome.Notice -> binding.outcomeNotice.showNotice(outcome.message)
      is MembershipOutcome.Failure ->
        binding.outcomeNotice.showError(outcome.kind, outcome.retry, dismissible = true)
      null -> {
        binding.outcomeNotice.dismiss()
      }
    }

    // Retry shows only when a load failed and nothing else can fill the screen. When not loading,
    // this and the form (choosing) never show together.
    binding.retryButton.visibility =
      if (
        state.activeMembership == null &&
          state.openRequest == null &&
          state.isLoading == false &&
          state.outcome is MembershipOutcome.Failure
      ) {
        VISIBLE
      } else {
        GONE
      }

    val check = state.activeMembership
    if (check != null) {
      binding.memberDetail.text = check.details
      binding.memberUntil.text = check.expiryLine
      binding.memberBlock.visibility = VISIBLE
    } else {
      binding.memberBlock.visibility = GONE
    }

    val request = state.openRequest
    if (request != null) {
      binding.pendingTitle.visibility = VISIBLE
      binding.pendingTitle.text = request.title
      binding.pendingDetail.visibility = VISIBLE
      binding.pendingDetail.text = request.details
      binding.requestUntil.visibility = if (request.validUntil != null) VISIBLE else GONE
      binding.requestUntil.text = request.validUntil
      binding.photoButton.visibility = if (request.hasPhotoChoice) VISIBLE else GONE
      binding.withdrawButton.visibility = if (request.isWithdrawable) VISIBLE else GONE

      val codeVisibility = if (request.code == null) GONE else VISIBLE
      binding.codeText.visibility = codeVisibility
      binding.codeHint.visibility = codeVisibility
      request.code?.let {
        binding.codeText.text = it.display
        binding.codeHint.text = it.hint
      }
      binding.newCodeButton.visibility =
        if (request.isStale && request.canRedeem) {
          VISIBLE
        } else {
          GONE
        }
      // The pending panel hides when nothing is left to do: no code to redeem, no stale code, and
      // no photo question.
      binding.pendingBlock.visibility =
        if (
          request.canRedeem == false &&
          request.isStale == false &&
          request.photoQuestion.isNullOrBlank()
        ) {
          GONE
        } else {
          VISIBLE
        }
    } else {
      // With no request, the panel acts as a placeholder during the first load.
      binding.pendingBlock.visibility =
        if (
          state.isLoading == true &&
          state.activeMembership == null &&
          state.outcome == null
        ) {
          VISIBLE
        } else {
          GONE
        }
      binding.pendingTitle.visibility = GONE
      binding.pendingDetail.visibility = GONE
      binding.requestUntil.visibility = GONE
      binding.photoButton.visibility = GONE
      binding.withdrawButton.visibility = GONE
      binding.codeText.visibility = GONE
      binding.codeHint.visibility = GONE
      binding.newCodeButton.visibility = GONE
    }

    val choosing =
      state.activeMembership == null &&
        state.openRequest == null &&
        state.isLoading == false &&
        state.outcome !is MembershipOutcome.Failure
    binding.formBlock.visibility = if (choosing) VISIBLE else GONE
    val verification = state.verification
    if (choosing && verification != null) {
      binding.methodGroup.check(
        verification.verificationType.toIdFor(),
      )
      binding.nameLockedLine.text = verification.nameLockedNotice
      binding.nameLockedLine.visibility =
        if (verification.nameLockedNotice != null) {
          VISIBLE
        } else {
          GONE
        }
      binding.nameCorrectionLine.text = verification.studentNameReviewNotice
      binding.nameCorrectionLine.visibility =
        if (verification.studentNameReviewNotice != null) {
          VISIBLE
        } else {
          GONE
        }
    }

    val showForm = state.showForm == true
    val lockFields =
      state.activeMembership != null ||
        state.openRequest != null ||
        state.isLoading == true
    binding.methodGroup.isEnabled = lockFields == false
    binding.rollLayout.isEnabled = lockFields == false
    binding.programmeLayout.isEnabled =
      lockFields == false && state.canEditProgramme
    binding.yearLayout.isEnabled = lockFields == false
    // setText fires the doAfterTextChanged watcher, so onRollChanged receives the rendered value
    // back.
    binding.rollInput.setText(state.rollNumber)

    val programme = state.programme
    binding.programmeInput.setText(programme?.name)

    val year = state.year
    binding.yearInput.setText(
      if (year != null) {
        getString(R.string.membership_year_value, year)
      } else {
        ""
      },
    )

    // Disabled while submitting so a second tap cannot send a duplicate request.
    binding.askButton.isEnabled = showForm && state.isSubmitting != true
    binding.askButton.text =
      if (state.isSubmitting == true) getString(R.string.membership_busy)
      else getString(R.string.membership_ask)
    val errorMessage = state.errorMessage
    binding.errorNotice.visibility =
      if (errorMessage != null) VISIBLE else GONE
    if (errorMessage != null) binding.errorNotice.showNotice(errorMessage)
  }

  /**
   * Any other id, including -1 for no selection, maps to SECURITY_DESK.
   */
  private fun typeFor(checkedId: Int): PrincipalVerificationType = when (checkedId) {
    R.id.idPhotoOption -> PrincipalVerificationType.STUDENT_ID_PHOTO
    else -> PrincipalVerificationType.SECURITY_DESK
  }

  /**
   * Every type other than STUDENT_ID_PHOTO checks the in-person option.
   */
  private fun PrincipalVerificationType.toIdFor(): Int = when (this) {
    PrincipalVerificationType.STUDENT_ID_PHOTO -> R.id.idPhotoOption
    else -> R.id.inPersonOption
  }

  private fun attachPhotoFlow() {
    // A null capture also falls through to the gallery.
    val shot = appContainer.idPhotoFiles.newCapture()
    if (shot != null) {
      // Set before launching so the result callback can find the target file.
      viewModel.pendingShot = shot
      try {
        takePhoto.launch(shot.uri)
        return
      } catch (e: ActivityNotFoundException) {
        // No camera app can handle the request, so the reserved file is dropped and the gallery is
        // used instead.
        viewModel.discardPendingShot()
      }
    }
    Toast.makeText(requireContext(), R.string.membership_no_camera, Toast.LENGTH_LONG).show()
    pickPhoto.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
  }

  private fun showProgrammeSearch() {
    appContainer.navigator.navigate(
      AppDestination.MembershipProgramme(viewModel.uiState.value.selectedProgramme?.id),
    )
  }

  private fun showYearPicker() {
    pickYear()
  }

  private fun pickYear() {
    val years = viewModel.admissionYears
    // With no years to offer, no dialog opens.
    if (years.isEmpty()) return
    val options =
      years.map { getString(R.string.membership_year_value, it) }.toTypedArray()
    val current = viewModel.uiState.value.selectedYear
    // -1 tells setSingleChoiceItems to preselect nothing, which also happens when the current year
    // is not in the list.
    val preselected = if (current != null) years.indexOf(current) else -1
    MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.membership_year_label)
      .setSingleChoiceItems(options, preselected) { dialog, year ->
        viewModel.selectYear(years[year])
        dialog.dismiss()
      }
      .setNegativeButton(R.string.dialog_cancel, null)
      .show()
  }

  private fun withdrawFlow() {
    val request = viewModel.uiState.value.openRequest ?: return
    // The state may have changed since the button was drawn, so the request is checked again.
    if (request.isWithdrawable == false) return
    MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.membership_withdraw_title)
      .setMessage(
        getString(R.string.membership_withdraw_message, request.roll),
      )
      .setPositiveButton(R.string.membership_withdraw_confirm) { _, _ -> viewModel.withdraw() }
      .setNegativeButton(R.string.dialog_cancel, null)
      .show()
  }
}
