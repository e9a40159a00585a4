package com.calvara.app.feature.moments.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts.TakePicture
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import com.calvara.app.R.string as Strings
import com.calvara.app.appContainer
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import com.calvara.app.core.ui.errorMessage
import com.calvara.app.core.ui.showSessionAlert
import app.ui.binding.ComposePostBinding as FragmentCreateBinding
import com.calvara.app.feature.moments.data.remote.HappenedRefDto
import com.calvara.app.feature.moments.data.remote.QuestionDto
import app.moments.MomentAudience
import app.moments.MomentKind
import java.text.NumberFormat
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date
import kotlin.math.abs

/**
 * The screen where a moment is written and shared.
 *
 * Everything the screen shows comes from [CreateUiState] and is drawn in [render].
 */
class CreateFragment : BaseBindingFragment<FragmentCreateBinding>(FragmentCreateBinding::inflate) {

    val viewModel: CreateViewModel by viewModels { CreateFragmentFunction(this, 0)() as ViewModelProvider.Factory }

    /** Set when finishing was requested, so a second state update cannot pop the screen twice. */
    private var closed = false

    private var resultDialog: AlertDialog? = null

    /** The photo the preview was last decoded from, so a re-render doesn't decode it again. */
    private var previewOf: ByteArray? = null

    /**
     * Registered while the fragment is constructed, since results can only be registered before it
     * starts.
     */
    private val takePhoto = registerForActivityResult(TakePicture(), TakenCallback(this))

    /**
     * The gate on leaving. Enabled only while there is a draft that has not been shared; an empty
     * screen closes without asking.
     *
     * [OnBackPressedCallback.isEnabled] is assigned in [render], where [CreateUiState.hasDraft] is read.
     */
    private val leaveGuard = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Asks before the draft is thrown away.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(Strings.create_discard_title)
                .setMessage(Strings.create_discard_message)
                .setNegativeButton(Strings.create_discard) { _, _ ->
                    isEnabled = false
                    // During a send the screen stays open even though the guard is now off. A
                    // later close or another back press then leaves.
                    if (!viewModel.uiState.value.sharing) closeScreen()
                }
                .setNeutralButton(Strings.create_keep_writing, null)
                .show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle, so the guard is removed with the view and added again when
        // it is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, leaveGuard)

        // A question to answer, or a moment this one is about, can be handed in through the arguments.
        val question = arguments?.let {
            QuestionDto(
                id = it.getString(ARG_QUESTION_ID),
                text = it.getString(ARG_QUESTION_TEXT),
            ).toDomain()
        }
        val happened = arguments?.let {
            HappenedRefDto(
                id = it.getString(ARG_HAPPENED_OF),
                text = it.getString(ARG_HAPPENED_TEXT),
            ).toDomain()
        }
        viewModel.start(question, happened)

        // With no shot waiting for the camera, files left over from earlier captures are cleared.
        if (viewModel.pendingShot == null) {
            val photoFiles = appContainer().momentPhotoFiles
            runCatching { photoFiles.cacheFolder.listFiles()?.forEach { it.delete() } }
        }

        // Set before the listener is added, so restoring the kind does not echo a setKind back.
        binding.kindToggle.check(
            if (viewModel.uiState.value.kind == MomentKind.WHOS_IN) R.id.kindWhosIn else R.id.kindSay,
        )
        binding.kindToggle.contentDescription = getString(Strings.cd_create_kind)
        // The listener also fires for the button being unchecked, which is ignored.
        binding.kindToggle.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) viewModel.setKind(
                if (checkedId == R.id.kindWhosIn) MomentKind.WHOS_IN else MomentKind.SAY,
            )
        }

        binding.audienceToggle.contentDescription = getString(Strings.create_audience_label)
        binding.audienceToggle.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) viewModel.setAudience(
                when (checkedId) {
                    R.id.audienceAll -> MomentAudience.COMMUNITY
                    R.id.audienceMine -> MomentAudience.MY_PEOPLE
                    else -> return@addOnButtonCheckedListener
                },
            )
        }

        binding.textInput.addTextChangedListener(CreateFieldWatcher(this))
        binding.whereInput.addTextChangedListener(CreateBodyWatcher(this))

        binding.removeQuestionButton.setOnClickListener { viewModel.clearQuestion() }
        binding.planTimeButton.setOnClickListener(CreateClickListener(this, 1))
        binding.clearPlanTimeButton.setOnClickListener { viewModel.setTime(null) }

        binding.takePhotoButton.setOnClickListener { takePicture() }
        binding.removePhotoButton.setOnClickListener { viewModel.retakePhoto() }
        binding.retryPhotoButton.setOnClickListener { viewModel.retryUpload() }

        binding.getVerifiedButton.setOnClickListener {
            viewModel.clearSaveState()
            // The save state is cleared before leaving for verification.
            findNavController().navigate(R.id.membershipFragment)
        }

        // The keyboard is put away before the words are sent; the where line is checked with them.
        binding.shareButton.setOnClickListener(CreateClickListener(this, 7))

        binding.takePhotoButton.visibility =
            if (appContainer().momentPhotoFiles.isCameraAvailable()) View.VISIBLE else View.GONE

        collectWhenStarted(viewModel.uiState, ::render)

        if (savedInstanceState == null) {
            binding.textInput.requestFocus()
            // Posted so the keyboard is asked for after the field is attached and focused. This
            // happens only on first creation, not when the view is restored.
            binding.textInput.post(::showKeyboard)
        }
    }

    internal fun render(state: CreateUiState) {
        // Updates can arrive after the view is destroyed, when binding is not usable.
        view ?: return
        val context = requireContext()

        binding.progress.visibility =
            if (state.loading || state.sharing) View.VISIBLE else View.GONE

        // Without membership the draft is replaced by the membership block.
        binding.membershipBlock.visibility =
            if (state.needsMembership) View.VISIBLE else View.GONE
        binding.draftBlock.visibility =
            if (state.needsMembership) View.GONE else View.VISIBLE

        binding.questionBlock.visibility = if (state.question != null) View.VISIBLE else View.GONE
        state.question?.let { binding.questionText.text = it.text }

        val happened = state.happened
        binding.happenedBlock.visibility = if (happened != null) View.VISIBLE else View.GONE
        if (happened != null) {
            binding.happenedText.text =
                happened.text ?: getString(Strings.moment_kind_whos_in)
        }

        // Kind and audience can only be chosen when the moment is not about another one.
        binding.kindToggle.visibility = if (happened != null) View.GONE else View.VISIBLE
        binding.audienceToggle.visibility = if (happened != null) View.GONE else View.VISIBLE
        binding.audienceLabel.visibility = if (happened != null) View.GONE else View.VISIBLE

        val plan = state.kind == MomentKind.WHOS_IN
        binding.textInput.setHint(
            if (plan) Strings.create_hint_whos_in else Strings.create_hint_say,
        )

        binding.planBlock.visibility = if (plan) View.VISIBLE else View.GONE
        val scheduled = viewModel.planInstant()
        // The label comes from the view model's schedule, not from the state, and is described
        // relative to the view model's clock.
        val planLabel = if (scheduled != null) {
            MomentCardBinder.describePlanTime(
                context = context,
                at = scheduled,
                now = viewModel.currentInstant(),
            )
        } else {
            getString(Strings.create_plan_time_add)
        }
        binding.planTimeButton.text = planLabel
        binding.clearPlanTimeButton.visibility =
            if (scheduled != null) View.VISIBLE else View.GONE

        val left = state.remainingChars
        binding.roomLeft.visibility = if (left != null) View.VISIBLE else View.GONE
        if (left != null) {
            // Formatted with the locale's digit grouping.
            val number = NumberFormat.getIntegerInstance().format(abs(left))
            binding.roomLeft.text = getString(
                if (left >= 0) Strings.create_room_left else Strings.create_room_over,
                number,
            )
        }

        val photo = state.photo
        binding.photoPreparing.visibility = if (state.preparingPhoto) View.VISIBLE else View.GONE
        binding.photoBlock.visibility = if (photo != null) View.VISIBLE else View.GONE
        binding.takePhotoButton.isEnabled = !state.preparingPhoto && !state.sharing
        binding.takePhotoButton.setText(
            if (photo != null) Strings.create_photo_retake else Strings.create_photo_take,
        )
        if (photo == null) {
            previewOf = null
            binding.photoPreview.setImageDrawable(null)
        } else {
            // Compared by identity, so only a different array instance is decoded again. A new
            // array with the same bytes is still decoded once more.
            if (previewOf !== photo.jpeg) {
                previewOf = photo.jpeg
                val jpeg = photo.jpeg
                // Decoded at the largest power-of-two sample size that keeps the long edge at
                // PREVIEW_SIDE or more; null if the bytes cannot be decoded.
                val preview = runCatching {
                    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, bounds)
                    var sampleSize = 1
                    // Halves the image until one more halving would drop the long edge below
                    // PREVIEW_SIDE. A 4000x3000 photo gives 4000/2 = 2000, which passes, then
                    // 4000/4 = 1000, which does not, so it is decoded at sample size 2 as
                    // 2000x1500. If the bounds cannot be read, the sizes never reach PREVIEW_SIDE
                    // and the sample size stays 1.
                    while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= PREVIEW_SIDE) {
                        sampleSize *= 2
                    }
                    BitmapFactory.decodeByteArray(
                        jpeg,
                        0,
                        jpeg.size,
                        BitmapFactory.Options().apply { inSampleSize = sampleSize },
                    )
                }.getOrNull()
                // The preview takes the proportions of the photo that is actually here.
                if (preview != null && preview.width > 0 && preview.height > 0) {
                    // Height over width, so a 2000x1500 preview gives 0.75. A failed decode leaves
                    // the last ratio in place.
                    binding.photoPreview.ratio = preview.height.toFloat() / preview.width
                }
                binding.photoPreview.setImageBitmap(preview)
            }
            binding.photoStatus.setText(
                when {
                    photo.uploaded != null -> Strings.create_photo_ready
                    photo.failure != null -> Strings.create_photo_failed
                    else -> Strings.create_photo_uploading
                },
            )
            binding.retryPhotoButton.visibility =
                if (photo.failure != null) View.VISIBLE else View.GONE
        }

        val shownAudience = state.audience
        val desired = when (shownAudience) {
            null -> View.NO_ID
            MomentAudience.COMMUNITY -> R.id.audienceAll
            MomentAudience.MY_PEOPLE -> R.id.audienceMine
        }
        // Checked only when it differs, so the listener, which writes back to the view model, does
        // not run for a value already there. With no audience chosen, the toggle is left as it is.
        if (binding.audienceToggle.checkedButtonId != desired && desired != View.NO_ID) {
            binding.audienceToggle.check(desired)
        }
        // Shown while the audience can be chosen and is not the community: either no choice has been
        // made yet, or the narrower audience was picked.
        binding.audienceHelp.visibility =
            if (state.audience != MomentAudience.COMMUNITY && happened == null) View.VISIBLE
            else View.GONE
        binding.audienceHelp.setText(
            if (state.audience == null) Strings.create_audience_needed
            else Strings.create_audience_mine_help,
        )

        binding.newMemberNotice.visibility =
            if (state.isNewMemberNotice) View.VISIBLE else View.GONE
        // The date is in the device's zone, and the time follows the device's 12- or 24-hour
        // setting.
        state.newMemberUntil?.let { until ->
            binding.newMemberNotice.setMessage(
                getString(
                    Strings.create_new_member,
                    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                        .format(until.atZone(ZoneId.systemDefault())) + ", " +
                        DateFormat.getTimeFormat(context).format(Date.from(until)),
                ),
            )
        }

        binding.shareButton.isEnabled = state.canSend

        // Once a moment is shared, back leaves without asking, even if a draft remains.
        leaveGuard.isEnabled = state.hasDraft && state.shared == null

        state.failure?.let { failure ->
            binding.errorNotice.visibility = View.VISIBLE
            // A validation failure with its own message shows that message.
            binding.errorNotice.setMessage(
                if (failure.error == ErrorKind.VALIDATION && !failure.message.isNullOrBlank()) {
                    failure.message
                } else {
                    failure.errorMessage(context)
                },
            )
        } ?: run { binding.errorNotice.visibility = View.GONE }

        // A photo the device cannot read back.
        if (state.photoUnreadable) {
            viewModel.clearPhotoUnreadable()
            Toast.makeText(context, Strings.create_photo_unreadable, Toast.LENGTH_LONG).show()
        }

        if (state.sessionExpired) {
            viewModel.discardDraft()
            showSessionAlert()
        }

        state.shared?.let { shared ->
            viewModel.clearSaveState()
            if (shared.kind == MomentKind.WHOS_IN) {
                appContainer().notificationAsk.offer()
            }

            // The shared moment's id is handed to Today's back stack entry, if Today is there.
            val navController = findNavController()
            // getBackStackEntry throws when Today is not on the back stack, and this turns that
            // into null.
            runCatching { navController.getBackStackEntry(R.id.todayFragment) }.getOrNull()
                ?.savedStateHandle?.set(RESULT_SHARED, shared.id)

            when {
                shared.supportSuggested -> {
                    resultDialog = MaterialAlertDialogBuilder(context)
                        .setTitle(Strings.nudge_support_title)
                        .setMessage(Strings.nudge_support_message)
                        .setPositiveButton(Strings.nudge_support_call) { _, _ ->
                            // Opens the dialer; the person enters the number.
                            runCatching { startActivity(Intent(Intent.ACTION_DIAL)) }
                        }
                        .setNegativeButton(Strings.create_support_close, null)
                        .setOnDismissListener { closeScreen() }
                        .show()
                }
                // Saved, but not yet out to anyone: the screen closes once the dialog is dismissed.
                shared.isReady -> {
                    resultDialog = MaterialAlertDialogBuilder(context)
                        .setTitle(Strings.create_shared_waiting_title)
                        .setMessage(
                            shared.notice?.let { MomentCardBinder.describeNotice(context, it) }
                                ?: getString(Strings.moment_life_waiting),
                        )
                        .setNegativeButton(Strings.action_got_it, null)
                        .setOnDismissListener { closeScreen() }
                        .show()
                }
                else -> {
                    // There is nothing to wait for, so the screen closes right after the toast.
                    Toast.makeText(context, Strings.create_shared, Toast.LENGTH_SHORT).show()
                    closeScreen()
                }
            }
        }

        // Finished with nothing left to show. While a result dialog is up, closing is left to it.
        if (state.finished && resultDialog == null) closeScreen()
    }

    /** Hides the software keyboard, if the view is still there. */
    fun hideKeyboard() {
        val view = view ?: return
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Opens the keyboard once the screen has shown, so writing can begin without a second tap. */
    private fun showKeyboard() {
        if (view == null) return
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(binding.textInput, InputMethodManager.SHOW_IMPLICIT)
    }

    /** At most once, and only while the view exists. */
    fun closeScreen() {
        // closeScreen can be called from a dismiss listener and from an update in the same pass,
        // and only the first call pops.
        if (view == null) return
        if (closed) return
        closed = true
        // Cleared so a later update is not held back waiting for a dialog that has already gone.
        resultDialog = null
        leaveGuard.isEnabled = false
        hideKeyboard()
        findNavController().popBackStack()
    }

    /**
     * Drops a result dialog that outlived the view. Its dismiss listener is removed first, so
     * dismissing it here does not try to close the screen.
     */
    override fun onDestroyView() {
        // Removed first, otherwise dismissing the dialog would call closeScreen on a view that is
        // going away.
        resultDialog?.setOnDismissListener(null)
        resultDialog?.dismiss()
        resultDialog = null
        super.onDestroyView()
    }

    fun takePicture() {
        // No capture file means the camera is not opened.
        val shot = appContainer().momentPhotoFiles.newCapture() ?: return
        // Stored before launching, so the shot is known when the result comes back, even to a
        // recreated screen.
        viewModel.setPendingShot(shot)
        try {
            takePhoto.launch(shot.uri)
        } catch (_: ActivityNotFoundException) {
            // No camera app answered: the button is withdrawn.
            viewModel.resolvePendingShot(false)
            binding.takePhotoButton.visibility = View.GONE
        }
    }

    companion object {
        /** The value set under the shared moment's id in Today's saved state. */
        const val RESULT_SHARED = "moment_shared"

        /** Long edge of the photo preview, in pixels. */
        private const val PREVIEW_SIDE = 1080

        // A question to answer, passed as its id and text.
        const val ARG_QUESTION_ID = "questionId"
        const val ARG_QUESTION_TEXT = "questionText"

        // The moment this one is about, passed as its reference and text.
        const val ARG_HAPPENED_OF = "happenedOf"
        const val ARG_HAPPENED_TEXT = "happenedText"
    }
}
