package com.calvara.app.feature.social.ui

import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.databinding.FragmentGuidelinesBinding

/**
 * The community guidelines.
 *
 * Plain copy only, no logic.
 */
class GuidelinesFragment : BaseBindingFragment<FragmentGuidelinesBinding>(
    inflate = FragmentGuidelinesBinding::inflate,
)
