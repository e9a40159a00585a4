package com.calvara.app.feature.moments.ui

/** A titled group of people rows. */
data class PeopleSection(val title: Int, val rows: List<PeopleRow>)
