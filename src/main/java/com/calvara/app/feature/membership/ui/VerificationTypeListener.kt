/*
 * Maps radio-group selections on the membership screen to a verification method in the fragment's
 * view model.
 */
package com.calvara.app.feature.membership.ui

import android.widget.RadioGroup
import com.calvara.app.R
import app.community.VerificationMethod

internal class VerificationTypeListener(private val fragment: MembershipFragment) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        fragment.viewModel.selectMethod(
            when (checkedId) {
                // Any other checked id, including -1 from a cleared group, selects in-person.
                R.id.idPhotoOption -> VerificationMethod.ID_PHOTO
                else -> VerificationMethod.IN_PERSON
            }
        )
    }
}
