package com.calvara.app.feature.membership.data.remote

/**
 * Only toString hides the number; equals and copy still use it.
 */
data class PhoneDto(val phone: String) {
    override fun toString(): String = "PhoneDto(<hidden>)" // keeps the number out of logs
}
