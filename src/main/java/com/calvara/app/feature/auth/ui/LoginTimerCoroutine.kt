package com.calvara.app.feature.auth.ui

/**
 * Always returns true, whatever value it gets.
 */
internal suspend fun loginTimerCoroutine(tick: Long) = true
