/*
 * Holds one nullable wire flag, fresh, with no domain mapping.
 */
package com.calvara.app.feature.replies.data

data class MarkerDto(val fresh: Boolean?)
