package com.calvara.app.feature.moments.ui

import app.moments.Moment

/**
 * Rows of a moments list: cards with whether their controls are open, section headings and notes.
 */
sealed interface MomentsListRow {
    /**
     * A moment card; open says whether its controls are expanded, and equality covers both fields.
     */
    data class Card(
        val moment: Moment,
        val open: Boolean,
    ) : MomentsListRow

    /** A section heading. */
    data class Section(val title: Int) : MomentsListRow

    /** A line of plain information. */
    data class Note(val text: Int) : MomentsListRow
}
