package com.calvara.app.core.ui.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A single entry in a drill-in menu screen. */
internal sealed interface MenuItem2 {

    /**
     * A section label that groups the rows beneath it (not tappable).
     */
    data class Header(@field:StringRes val titleRes: Int) : MenuItem2

    /**
     * A tappable drill-in row. The host supplies [onClick], so the wiring lives with the feature
     * rather than the row. A [isComingSoon] row stays clearly inactive: [onClick] is never invoked
     * (not tappable, no chevron, a "Coming Soon" label instead).
     */
    data class Row(
        @field:StringRes val titleRes: Int,
        @field:DrawableRes val iconRes: Int? = null,
        val isComingSoon: Boolean = false,
        val onClick: () -> Unit,
    ) : MenuItem2
}
