package com.calvara.app.feature.social.ui

import com.calvara.app.core.ui.BaseBindingFragment
import app.ui.binding.SimpleScrollBinding

/**
 * The community guidelines.
 *
 * Plain copy only, no logic.
 */
class GuidelinesFragment : BaseBindingFragment<SimpleScrollBinding>(
    inflate = SimpleScrollBinding::inflate,
)
