package com.calvara.app.feature.safetycircle.ui

import android.widget.CompoundButton

internal fun ContactFormFragment.loadPrimarySwitchListener(): CompoundButton.OnCheckedChangeListener =
    CompoundButton.OnCheckedChangeListener { _, checked ->
        // Primary can only be set while this switch is on.
        binding.primarySwitch.isEnabled = checked
        // Unchecking keeps a disabled primary switch from staying on and being saved.
        if (!checked) binding.primarySwitch.isChecked = false
    }
