/*
 * Pairs a push action's shown label with the number it dials.
 */
package com.calvara.app.core.push

data class PushAction(val label: String, val dialNumber: String)
