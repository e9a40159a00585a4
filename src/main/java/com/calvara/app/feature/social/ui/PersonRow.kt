/*
 * Describes one row for PersonRowAdapter: key identifies the row across list updates, and null
 * actions, onOpen or person hide the matching views.
 */
package com.calvara.app.feature.social.ui

import app.community2.PersonSummary

internal data class PersonRow(
    val key: String,
    val title: String,
    val subtitle: String,
    val primary: RowAction? = null,
    val secondary: RowAction? = null,
    val onOpen: (() -> Unit)? = null,
    val openDescription: String? = null,
    val person: PersonSummary? = null,
)
