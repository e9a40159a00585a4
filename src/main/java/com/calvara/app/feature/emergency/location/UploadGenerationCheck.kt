/*
 * True only when current is strictly greater, e.g. 3 versus 2.
 */
package com.calvara.app.feature.emergency.location

internal fun uploadGenerationCheck(current: Int, generation: Int): Boolean = current > generation
