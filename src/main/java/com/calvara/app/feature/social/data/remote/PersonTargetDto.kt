/*
 * Wraps a single profile id that names the person to act on.
 */
package com.calvara.app.feature.social.data.remote

internal data class PersonTargetDto(val profileId: String)
