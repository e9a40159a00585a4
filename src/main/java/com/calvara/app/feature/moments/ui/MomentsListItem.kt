package com.calvara.app.feature.moments.ui

import app.moments.Audience
import app.moments.DailyQuestion
import app.moments.Moment

/**
 * Items of the moments feed: cards, empty and end markers for an audience, the daily question
 * and a loading placeholder.
 */
sealed interface MomentsListItem {
    /**
     * A moment card; open says whether its controls are expanded.
     */
    data class Card(
        val moment: Moment,
        val open: Boolean,
    ) : MomentsListItem

    /** Shown when there is nothing for the given audience. */
    data class Empty(val people: Audience) : MomentsListItem

    /**
     * Marks the end of the feed for the given audience.
     */
    data class End(val people: Audience) : MomentsListItem
    /**
     * Carries the daily question shown in the feed.
     */
    data class Question(val question: DailyQuestion) : MomentsListItem

    /** Placeholder while content is still loading. */
    data object Loading : MomentsListItem
}
