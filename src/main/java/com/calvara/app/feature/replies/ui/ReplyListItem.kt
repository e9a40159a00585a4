package com.calvara.app.feature.replies.ui

import androidx.annotation.StringRes
import app.chat.ReplyItem

/** UI-ready entries: a section header, a real reply line, or a state placeholder. */
sealed interface ReplyListItem {
    /**
     * Title is a string resource id.
     */
    data class Section(@StringRes val title: Int) : ReplyListItem
    data class Line(val item: ReplyItem) : ReplyListItem
    /** Placeholder shown while the replies request is in flight and no page is there yet. */
    data object Loading : ReplyListItem
    /**
     * Sole item when the page has nothing.
     */
    data object Empty : ReplyListItem
    /**
     * Closes every non-empty page.
     */
    data object End : ReplyListItem
}
