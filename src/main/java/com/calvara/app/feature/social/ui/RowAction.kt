/*
 * Holds the visible label, accessibility description and click callback for one action shown on a
 * row.
 */
package com.calvara.app.feature.social.ui

data class RowAction(
    val label: String,
    val contentDescription: String,
    val onClick: () -> Unit,
)
