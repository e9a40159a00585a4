package com.calvara.app.feature.membership.ui.staff

/**
 * Display model for a staff list row.
 *
 * @param key                  The row's identifying key.
 * @param title                The primary title text.
 * @param detail               The secondary detailed text.
 * @param actionLabel          The optional label of the standalone action button.
 * @param onAction             The optional callback executed on action button click.
 * @param onOpen               The optional callback executed on general row click.
 */
data class StaffRow(
    val key: String,
    val title: String,
    val detail: String,
    val actionLabel: String? = null,
    val onAction: (() -> Unit)? = null,
    val onOpen: (() -> Unit)? = null,
)
