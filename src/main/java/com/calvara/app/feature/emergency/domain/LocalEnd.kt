/*
 * Records when an emergency ended locally and whether it ended as resolved.
 */
package com.calvara.app.feature.emergency.domain

import java.time.Instant

/**
 * Локально известное завершение тревоги.
 */
data class LocalEnd(val at: Instant, val resolved: Boolean) {
    /**
     * Hashes both fields that the generated equals compares, so equal values always hash alike.
     */
    override fun hashCode(): Int = resolved.hashCode() * 31 + at.hashCode()

    override fun toString(): String = "LocalEnd(resolved=$resolved, at=$at)"
}
