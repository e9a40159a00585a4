/*
 * Holds a community's code and name, both nullable, nested in MeDto.
 */
package com.calvara.app.feature.membership.data.remote

data class CommunityDto(val code: String?, val name: String?)
