package com.calvara.app.feature.moments.data.remote

/**
 * Lowercase hex only, so an uppercase UUID is rejected.
 */
private val UUID = Regex("^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$")

/** This text when it is a lowercase UUID, else null; a null input also gives null. */
fun String?.uuid(): String? = this?.takeIf { UUID.matches(it) }
