package com.calvara.app.feature.settings.ui.info

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.calvara.app.R
import com.calvara.app.core.ui.BaseBindingFragment
import app.ui.binding.AboutScreenBinding

/**
 * Base for the info pages. The page is a ScrollView with one body TextView filled from a string
 * resource, plus a version line that is shown only when [showVersion] is set.
 */
abstract class InfoPageFragment(
    @StringRes private val bodyRes: Int,
    private val showVersion: Boolean,
) : BaseBindingFragment<AboutScreenBinding>(AboutScreenBinding::inflate) {

    /**
     * Final, so subclasses choose only the body resource and whether the version line shows.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.infoBody.setText(bodyRes)
        binding.versionText.isVisible = showVersion
        // Filled even when hidden, so showing the line needs only the visibility flag.
        binding.versionText.text = getString(
            R.string.about_version_format,
            "1.0.0-pilot.2",
        )
    }
}
