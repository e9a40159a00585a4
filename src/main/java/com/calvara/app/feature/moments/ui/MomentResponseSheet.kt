/*
 * Shows a bottom sheet that lists people grouped by how they responded to a moment, and lets the
 * user act on each person. showSheet must run first: it inflates the layout and stores both the
 * dialog and its binding. renderPeople draws into that stored binding and does nothing when there
 * is none. Row buttons go through handleAction, which sends most actions straight to onAction but
 * asks for confirmation before a removal. onSheetDismissed clears the stored references and then
 * runs onClosed.
 */
package com.calvara.app.feature.moments.ui

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.R
import com.calvara.app.feature.social.ui.EducationFormatter
import app.ui.binding.MomentSectionBinding
import app.ui.binding.PersonRowBinding
import app.ui.binding.ChecklistBinding as SheetMomentPeopleBinding
import app.moments.PlanPeople
import app.moments.PlanPerson

class MomentResponseSheet(
    private val fragment: MomentFragment,
    private val images: MomentPhotoSources,
    private val onAction: (ResponseAction, PlanPerson) -> Unit,
    private val onClosed: () -> Unit,
) {
    /**
     * Null while no sheet is open; set together with the binding in showSheet and cleared together
     * in onSheetDismissed.
     */
    private var dialog: BottomSheetDialog? = null
    private var sheet: SheetMomentPeopleBinding? = null

    fun showSheet() {
        // Stops a second tap from stacking another sheet on top of one that is already visible.
        if (dialog?.isShowing == true) return
        val requiredContext = fragment.requireContext()
        val binding = SheetMomentPeopleBinding.inflate(LayoutInflater.from(requiredContext))
        val sheet = BottomSheetDialog(requiredContext)
        sheet.setContentView(binding.root)
        binding.doneButton.setOnClickListener { sheet.dismiss() }
        sheet.setOnDismissListener(DismissListener(2, this))
        dialog = sheet
        this.sheet = binding
        sheet.show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun renderPeople(
        people: PlanPeople?,
        loading: Boolean,
        responding: Boolean,
        userIsOrganiser: Boolean,
        plainSharing: Boolean,
    ) {
        // Rendering before showSheet or after dismissal is a no-op, because the binding is null
        // then.
        val binding = sheet ?: return
        val context = binding.root.context
        binding.hint.setText(
            if (userIsOrganiser) R.string.response_people_hint
            else R.string.response_people_hint_member,
        )
        binding.progress.visibility = if (loading || responding) View.VISIBLE else View.GONE
        val sections = ArrayList<PeopleSection>().apply {
            // With no data there are no sections, and the empty view stays hidden below, since it
            // needs non-null people.
            if (people == null) return@apply
            if (!userIsOrganiser) {
                // Members see only who's coming.
                ResponsePeopleUtil.addResponseSection(this, R.string.response_people_in, people.inPlan) { emptyList<ResponseAction>() }
                return@apply
            }
            ResponsePeopleUtil.addResponseSection(this, R.string.response_people_asking, people.asking) { person ->
                if (plainSharing) {
                    listOf(ResponseAction.ADD, ResponseAction.SET_ASIDE)
                } else {
                    buildList {
                        // PlanPerson carries no share-request flag and ResponseAction has no
                        // organise action, so asking people get the same two actions here.
                        add(ResponseAction.ADD)
                        add(ResponseAction.SET_ASIDE)
                    }
                }
            }
            ResponsePeopleUtil.addResponseSection(this, R.string.response_people_in, people.inPlan) { listOf(ResponseAction.REMOVE) }
            ResponsePeopleUtil.addResponseSection(this, R.string.response_people_set_aside, people.setAside) { listOf(ResponseAction.ADD) }
            ResponsePeopleUtil.addResponseSection(this, R.string.response_people_say_more, people.sayMore) { listOf(ResponseAction.ADD, ResponseAction.SET_ASIDE) }
            ResponsePeopleUtil.addResponseSection(this, R.string.response_people_same, people.same) { listOf(ResponseAction.ADD) }
        }
        // The empty message appears only when data arrived but produced no sections.
        binding.empty.visibility = if (people != null && sections.isEmpty()) View.VISIBLE else View.GONE
        // Clears old rows first, so repeated renders replace the list instead of appending
        // duplicates.
        binding.lists.removeAllViews()
        val inflater = LayoutInflater.from(context)
        sections.forEach { section ->
            val sectionBinding = MomentSectionBinding.inflate(inflater, binding.lists, false)
            sectionBinding.sectionTitle.setText(section.title)
            binding.lists.addView(sectionBinding.root)
            section.rows.forEach { row ->
                val rowBinding = PersonRowBinding.inflate(inflater, binding.lists, false)
                val person = row.person
                // A URL is built only when both the profile id and the photo exist; otherwise the
                // avatar gets a null URL.
                val photoUrl = if (person.profileId == null || person.photo == null) {
                    null
                } else {
                    images.personPhotoUrl(person.profileId, person.photo)
                }
                rowBinding.avatar.isVisible = true
                rowBinding.avatar.loadAvatar(person.name, person.name, photoUrl, images.loader)
                rowBinding.title.text = person.name
                val programme = person.programme
                val year = person.year
                // listOfNotNull drops missing parts. For example, with no degree line and myPeople
                // true, only the audience label shows, with no separator.
                val subtitleParts = listOfNotNull(EducationFormatter.formatDegreeLine(programme, year), if (person.myPeople) context.getString(R.string.moment_audience_my_people) else null)
                rowBinding.subtitle.isVisible = subtitleParts.any()
                rowBinding.subtitle.text = subtitleParts.joinToString(" · ")
                val buttons = listOf(rowBinding.secondaryButton, rowBinding.primaryButton)
                // A single action is padded with a leading null, so it lands on the primary button
                // and the secondary one hides. Two actions fill secondary, then primary.
                val actions = if (row.actions.size == 1) listOf(null, row.actions[0]) else row.actions.toList()

                buttons.forEachIndexed { index, button ->
                    val action = actions.getOrNull(index)
                    button.isVisible = action != null
                    // Buttons stay visible but disabled while a response is in flight, which keeps
                    // them from being sent twice.
                    button.isEnabled = !responding
                    if (action != null) {
                        val label = ResponsePeopleUtil.getResponseLabel(action)
                        button.setText(label)
                        // The spoken description is the button label followed by the person's
                        // name, so identical buttons on different rows can be told apart.
                        button.contentDescription = "${context.getString(label)}, ${person.name}"
                        button.setOnClickListener {
                            handleAction(action, person)
                        }
                    }
                }
                // Hides the whole button row when there are no actions, as in the member-only
                // view.
                rowBinding.buttons.isVisible = row.actions.any()
                binding.lists.addView(rowBinding.root)
            }
        }
    }

    /**
     * Only REMOVE needs confirmation; every other action goes straight to onAction.
     */
    fun handleAction(action: ResponseAction, person: PlanPerson) {
        if (action != ResponseAction.REMOVE) {
            onAction(action, person)
            return
        }

        val context = fragment.requireContext()
        MaterialAlertDialogBuilder(context).apply {
            setTitle(context.getString(R.string.response_people_remove_title, person.name))
            setMessage(R.string.response_people_remove_message)
            // A null listener means Cancel just closes the dialog without calling onAction.
            setNegativeButton(R.string.action_cancel, null)
            setPositiveButton(
                R.string.response_people_remove,
                com.calvara.app.feature.emergency.ui.EmergencyDialogClickListener(this@MomentResponseSheet, action, person, 1),
            )
        }.show()
    }

    /** Runs a confirmed action, as the remove dialog's positive button does. */
    fun applyResponse(action: ResponseAction, person: PlanPerson) {
        onAction(action, person)
    }

    companion object {
        /** The sheet went away: its references are dropped, then onClosed runs. */
        @JvmStatic
        fun onSheetDismissed(sheet: MomentResponseSheet) = with(sheet) {
            // Clearing these lets showSheet open a new sheet, and makes renderPeople ignore
            // updates until then.
            dialog = null
            this.sheet = null
            onClosed()
        }
    }
}
