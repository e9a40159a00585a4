/*
 * Collects the session and safety-running flows for as long as the given scope lives. Each session
 * is reduced to a Key of its token, whether it has a refresh token, and its sign-in flag.
 * collectLatest cancels the previous polling loop on every new key and running pair. A null
 * session or one that needs sign-in starts no loop.
 */
package com.calvara.app.feature.account.session

import app.session.expiry.TokenRenewalPolicy
import com.calvara.app.feature.auth.domain.AuthSession
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Keeps the session token fresh: checks it whenever the session or the safety state changes and
 * then keeps polling, more often while safety is running.
 */
class SessionRenewer(
  scope: CoroutineScope,
  session: Flow<AuthSession?>,
  safetyRunning: Flow<Boolean>,
  private val renew: suspend () -> Unit,
  private val refresh: suspend (String) -> Unit,
) {
  private val now: () -> Instant = Instant::now

  init {

    scope.launch {
      // Sessions are compared by Key only, so changes to other AuthSession fields do not restart
      // polling.
      combine(
        session.distinctUntilChanged { old, new -> old?.let(::toKey) == new?.let(::toKey) },
        safetyRunning.distinctUntilChanged(),
      ) { current, running ->
        current?.let(::toKey) to running
      }
        .distinctUntilChanged()
        .collectLatest { (key, running) ->
          if (key == null || key.needsSignIn) return@collectLatest
          // Checking before the first delay handles a new session or safety change without waiting
          // a whole poll interval.
          maybeRenew(key)
          while (true) {
            delay(if (running) FOREGROUND_POLL else IDLE_POLL)
            maybeRenew(key)
          }
        }
    }
  }

  private suspend fun maybeRenew(key: Key) {
    val expiresAt = TokenRenewalPolicy.getExpiry(key.token)
    val issuedAt = TokenRenewalPolicy.getIssuedAt(key.token)
    val now = now()
    if (key.hasRefresh) {

      // With a refresh token, a missing expiry or one at or before now also triggers a refresh,
      // not only a policy-due renewal.
      if (expiresAt == null || !expiresAt.isAfter(now) || TokenRenewalPolicy.shouldRenew(expiresAt, now, issuedAt)) {
        refresh(key.token)
      }
    } else if (TokenRenewalPolicy.shouldRenew(expiresAt, now, issuedAt)) {
      // Without a refresh token, this only renews a still-valid token that is due by policy.
      renew()
    }
  }

  private fun toKey(session: AuthSession): Key =
    Key(session.token, session.refreshToken != null, session.needsSignIn)

  private data class Key(val token: String, val hasRefresh: Boolean, val needsSignIn: Boolean)

  companion object {
    // IDLE_POLL is 3,600,000 ms (60 minutes) and FOREGROUND_POLL is 600,000 ms (10 minutes).
    private const val IDLE_POLL = 60L * 60 * 1000
    private const val FOREGROUND_POLL = 10L * 60 * 1000
  }
}
