/*
 * Persists the signed-in session in a preferences DataStore, with user fields as plain keys and
 * the access and refresh tokens in a sealed form made by SecretWrapper plus Base64. Each change
 * runs inside a dataStore.edit transaction that reads the current session with readSession and
 * writes with writeSession, and returns its outcome through a variable captured by the edit. When
 * sealing fails, the tokens live only in memoryOnly, and the stored generation key ties them to
 * the preferences. The openedToken and openedRefresh caches skip repeated wrap and unwrap calls
 * for unchanged values.
 */
package com.calvara.app.feature.auth.data

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.AuthUser
import com.calvara.app.feature.auth.domain.SessionRepository
import java.io.IOException
import java.time.Instant
import java.util.Base64
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import security.SecretWrapper

/**
 * Memory-only tokens and caches belong to this instance, so another instance over the same
 * DataStore would read a memory-only session as the empty-token placeholder.
 */
class DataStoreSessionStorage(context: Context) : SessionRepository {
    private val dataStore = context.applicationContext.sessionDataStore
    private val secretWrapper = SecretWrapper()

    /**
     * Set only after the migration edit finishes without an IOException, so later collections of
     * session skip the edit.
     */
    @Volatile
    private var migrated = false

    /**
     * readSession returns these tokens only while generation equals the stored
     * KEY_TOKEN_MEMORY_GEN value; any other generation gives the placeholder session with an empty
     * token.
     */
    private class MemoryToken(
        val generation: String,
        val token: String,
        val refresh: String?,
    )

    /**
     * Pairs a sealed string with its plain form, so a match on either side lets seal or unseal be
     * skipped.
     */
    internal class OpenedToken(
        val sealed: String,
        val plain: String,
    )

    /**
     * Токены, которые не удалось зашифровать (хранятся только в памяти),
     * и кэш последних расшифрованных значений.
     */
    @Volatile
    private var memoryOnly: MemoryToken? = null

    /**
     * Reset together with memoryOnly by storeInMemoryOnly and clearMemory, so cached plain values
     * are dropped whenever stored tokens are replaced or wiped.
     */
    @Volatile
    internal var openedToken: OpenedToken? = null

    @Volatile
    private var openedRefresh: OpenedToken? = null

    /**
     * catch sits upstream of onStart and map, so it handles only errors from dataStore.data, not
     * from migrateLegacyData or readSession. Each preferences snapshot is mapped again, and a
     * snapshot without a user id or name becomes null.
     */
    override val session: Flow<AuthSession?> =
        dataStore.data
            .catch(SessionErrorRecovery())
            .onStart { migrateLegacyData() }
            .map { readSession(it) }

    /**
     * Returns the stored session only when its phoneHint equals phone, otherwise null. The edit
     * block only reads, so the check is ordered with other edits.
     */
    override suspend fun startSignIn(phone: String): AuthSession? {
        var current: AuthSession? = null
        dataStore.edit { prefs ->
            current = readSession(prefs)?.takeIf { it.user.phoneHint == phone }
        }
        return current
    }

    /**
     * Wipes every key when a stored session belongs to another phone and returns that session. A
     * stored null phoneHint also counts as different. Example: stored "+1" with phone "+2" clears;
     * stored "+1" with phone "+1", or no session, changes nothing and returns null.
     */
    override suspend fun resendCode(phone: String): AuthSession? {
        var removed: AuthSession? = null
        dataStore.edit { prefs ->
            val current = readSession(prefs)
            if (current != null && current.user.phoneHint != phone) {
                prefs.clear()
                removed = current
            }
        }
        if (removed != null) {
            clearMemory()
        }
        return removed
    }

    override suspend fun verifyCode(session: AuthSession) {
        dataStore.edit(SaveSessionEdit(this, session))
    }

    /**
     * Writes the new session only when ticket equals the current plain access token; otherwise
     * nothing is written and false is returned.
     */
    override suspend fun linkAccount(
        ticket: String,
        session: AuthSession,
    ): Boolean {
        var linked = false
        dataStore.edit { prefs ->
            if (readSession(prefs)?.token == ticket) {
                writeSession(prefs, session)
                linked = true
            }
        }
        return linked
    }

    /**
     * With no stored session the edit returns early and null comes back. If transform throws, the
     * edit is abandoned and nothing is written.
     */
    override suspend fun completeSignUp(transform: (AuthSession) -> AuthSession): AuthSession? {
        var updated: AuthSession? = null
        dataStore.edit { prefs ->
            val current = readSession(prefs) ?: return@edit
            updated = transform(current).also { writeSession(prefs, it) }
        }
        return updated
    }

    /**
     * If the edit throws, clearMemory is not reached and the cached tokens stay.
     */
    override suspend fun clear() {
        dataStore.edit { it.clear() }
        clearMemory()
    }

    override suspend fun clearIfToken(expectedToken: String?): AuthSession? {
        val cleared = Ref.ObjectRef<AuthSession?>()
        dataStore.edit(ClearIfTokenEdit(this, expectedToken, cleared))
        // As in resendCode, memory is cleared only once the edit has succeeded.
        if (cleared.element != null) clearMemory()
        return cleared.element
    }

    override suspend fun markNeedsSignIn(expectedToken: String?): AuthSession? {
        val marked = Ref.ObjectRef<AuthSession?>()
        dataStore.edit(MarkNeedsSignInEdit(this, expectedToken, marked))
        return marked.element
    }

    override suspend fun replaceAfterRefresh(expectedRefreshToken: String, replacement: AuthSession): Boolean {
        val replaced = Ref.BooleanRef()
        dataStore.edit(ReplaceAfterRefreshEdit(this, expectedRefreshToken, replacement, replaced))
        return replaced.element
    }

    override suspend fun update(transform: (AuthSession?) -> AuthSession?): AuthSession? {
        val result = Ref.ObjectRef<AuthSession?>()
        dataStore.edit { SessionUpdateCoroutine(transform, this, result)(it) }
        return result.element
    }

    /**
     * Unlike the overload taking expectedToken, this sets the flag without comparing tokens and
     * keeps every other key; false means no session was stored.
     */
    suspend fun markNeedsSignIn(): Boolean {
        var marked = false
        dataStore.edit { prefs ->
            if (readSession(prefs) != null) {
                prefs[KEY_NEEDS_SIGN_IN] = true
                marked = true
            }
        }
        return marked
    }

    /**
     * An IOException leaves migrated false, so the next collection of session retries; other
     * exceptions reach the collector.
     */
    private suspend fun migrateLegacyData() {
        if (migrated) return
        try {
            dataStore.edit(MigrateLegacyTokenEdit(this))
            migrated = true
        } catch (_: IOException) {
            // Повтор при следующей попытке чтения сессии.
        }
    }

    /**
     * Builds the session from user keys plus one of three token paths: memory-only by generation
     * match, sealed keys through unsealCached, or a placeholder with an empty token and
     * needsSignIn forced true. A missing user id or name gives null.
     */
    internal fun readSession(prefs: Preferences): AuthSession? {
        val userId = prefs[KEY_USER_ID] ?: return null
        val userName = prefs[KEY_USER_NAME] ?: return null
        val user =
            AuthUser(
                id = userId,
                name = userName,
                phoneHint = prefs[KEY_USER_PHONE_HINT],
                deletionRequestedAt = prefs[KEY_DELETION_REQUESTED]?.let(Instant::ofEpochMilli),
                deletionDueAt = prefs[KEY_DELETION_DUE]?.let(Instant::ofEpochMilli),
            )
        // Only an explicit true counts; a missing key reads as false.
        val needsSignIn = prefs[KEY_NEEDS_SIGN_IN] == true

        // A generation key takes precedence over sealed keys. After a process restart memoryOnly
        // is null, so the result is the placeholder.
        prefs[KEY_TOKEN_MEMORY_GEN]?.let { generation ->
            val memory = memoryOnly
            if (memory != null && memory.generation == generation) {
                return AuthSession(
                    token = memory.token,
                    user = user,
                    refreshToken = memory.refresh,
                    needsSignIn = needsSignIn,
                )
            }
            return AuthSession(token = "", user = user, refreshToken = null, needsSignIn = true)
        }

        // A user with no token key still yields a session, so callers see a user needing sign-in
        // rather than null.
        val sealedToken =
            prefs[KEY_TOKEN_SEALED]
                ?: return AuthSession(token = "", user = user, refreshToken = null, needsSignIn = true)
        val token = unsealCached(sealedToken, openedToken) { openedToken = it }
        // A sealed value that cannot be opened gives the placeholder; stored keys are left
        // untouched.
        if (token == null) {
            return AuthSession(token = "", user = user, refreshToken = null, needsSignIn = true)
        }
        // A refresh value that fails to unseal becomes null while the access token is still
        // returned.
        val refresh = prefs[KEY_REFRESH_SEALED]?.let { sealed ->
            unsealCached(sealed, openedRefresh) { openedRefresh = it }
        }
        return AuthSession(
            token = token,
            user = user,
            refreshToken = refresh,
            needsSignIn = needsSignIn,
        )
    }

    /**
     * Drops the legacy plain-token and email keys on every write. An empty token leaves the
     * existing token keys as they are.
     */
    internal fun writeSession(
        prefs: MutablePreferences,
        session: AuthSession,
    ) {
        prefs.remove(KEY_LEGACY_PLAIN_TOKEN)
        prefs[KEY_USER_ID] = session.user.id
        prefs[KEY_USER_NAME] = session.user.name
        prefs.remove(KEY_LEGACY_USER_EMAIL)
        // A null optional field removes its key, so an old value does not survive. Example:
        // deletionDueAt null removes deletion_due_at.
        session.user.phoneHint?.let { prefs[KEY_USER_PHONE_HINT] = it } ?: prefs.remove(KEY_USER_PHONE_HINT)
        session.user.deletionRequestedAt?.let { prefs[KEY_DELETION_REQUESTED] = it.toEpochMilli() }
            ?: prefs.remove(KEY_DELETION_REQUESTED)
        session.user.deletionDueAt?.let { prefs[KEY_DELETION_DUE] = it.toEpochMilli() }
            ?: prefs.remove(KEY_DELETION_DUE)

        if (session.token.isNotEmpty()) {
            val plain = session.token
            val plainRefresh = session.refreshToken
            // An unchanged plain token reuses the cached sealed form instead of wrapping again; a
            // new one is sealed and cached.
            val sealed =
                openedToken
                    ?.takeIf { it.plain == plain }
                    ?.sealed
                    ?: seal(plain)?.also { openedToken = OpenedToken(it, plain) }
            val sealedRefresh =
                plainRefresh?.let { refresh ->
                    openedRefresh
                        ?.takeIf { it.plain == refresh }
                        ?.sealed
                        ?: seal(refresh)?.also { openedRefresh = OpenedToken(it, refresh) }
                }
            // Sealed keys are written only when every present token sealed. If the refresh fails
            // while the access token succeeds, both go to memory, so the pair is not split between
            // stores.
            if (sealed != null && (plainRefresh == null || sealedRefresh != null)) {
                prefs[KEY_TOKEN_SEALED] = sealed
                if (sealedRefresh != null) {
                    prefs[KEY_REFRESH_SEALED] = sealedRefresh
                } else {
                    prefs.remove(KEY_REFRESH_SEALED)
                }
                // Removing the generation key makes readSession take the sealed path on the next
                // read.
                prefs.remove(KEY_TOKEN_MEMORY_GEN)
                memoryOnly = null
            } else {
                storeInMemoryOnly(prefs, plain, plainRefresh)
            }
        }

        if (session.needsSignIn) {
            prefs[KEY_NEEDS_SIGN_IN] = true
        } else {
            prefs.remove(KEY_NEEDS_SIGN_IN)
        }
    }

    /**
     * A fresh UUID each call keeps an older MemoryToken from matching the new key. Sealed keys are
     * removed so readSession cannot return stale values, and the caches are reset because they no
     * longer match stored data.
     */
    internal fun storeInMemoryOnly(
        prefs: MutablePreferences,
        token: String,
        refresh: String?,
    ) {
        val generation = UUID.randomUUID().toString()
        memoryOnly = MemoryToken(generation = generation, token = token, refresh = refresh)
        prefs.remove(KEY_LEGACY_PLAIN_TOKEN)
        prefs.remove(KEY_TOKEN_SEALED)
        prefs.remove(KEY_REFRESH_SEALED)
        prefs[KEY_TOKEN_MEMORY_GEN] = generation
        openedToken = null
        openedRefresh = null
    }

    /**
     * Callers run this after an edit has removed the stored session.
     */
    internal fun clearMemory() {
        memoryOnly = null
        openedToken = null
        openedRefresh = null
    }

    /**
     * Reverses seal: Base64-decodes, passes the bytes to secretWrapper.unwrap and reads the result
     * as UTF-8. Any exception, including malformed Base64, yields null.
     */
    internal fun unseal(sealed: String): String? =
        try {
            val iv = Base64.getDecoder().decode(sealed)
            val plain = secretWrapper.unwrap(iv)
            plain.toString(Charsets.UTF_8)
        } catch (_: Exception) {
            null
        }

    /**
     * onOpened runs only after a successful unseal, so a failure leaves the previous cache entry
     * in place.
     */
    private fun unsealCached(
        sealed: String,
        cached: OpenedToken?,
        onOpened: (OpenedToken) -> Unit,
    ): String? {
        if (cached != null && cached.sealed == sealed) {
            return cached.plain
        }
        return unseal(sealed)?.also { plain ->
            onOpened(OpenedToken(sealed = sealed, plain = plain))
        }
    }

    /**
     * Calls wrap up to SEAL_ATTEMPTS times, two here, and returns on the first success. Null means
     * every attempt threw, which makes writeSession keep the tokens in memory.
     */
    internal fun seal(plain: String): String? {
        repeat(SEAL_ATTEMPTS) {
            try {
                val iv = plain.toByteArray(Charsets.UTF_8)
                val cipher8 = secretWrapper.wrap(iv)
                return Base64.getEncoder().encodeToString(cipher8)
            } catch (_: Exception) {
                // следующая попытка
            }
        }
        return null
    }

    /**
     * Changing a key string leaves values already stored under the old string unread.
     */
    internal companion object {
        const val SEAL_ATTEMPTS = 2

        val KEY_LEGACY_PLAIN_TOKEN = stringPreferencesKey("access_token")
        val KEY_TOKEN_SEALED = stringPreferencesKey("access_token_sealed")
        val KEY_TOKEN_MEMORY_GEN = stringPreferencesKey("token_memory_gen")
        val KEY_USER_ID = longPreferencesKey("user_id")
        val KEY_USER_NAME = stringPreferencesKey("user_name")
        val KEY_LEGACY_USER_EMAIL = stringPreferencesKey("user_email")
        val KEY_USER_PHONE_HINT = stringPreferencesKey("user_phone_hint")
        val KEY_DELETION_REQUESTED = longPreferencesKey("deletion_requested_at")
        val KEY_DELETION_DUE = longPreferencesKey("deletion_due_at")
        val KEY_REFRESH_SEALED = stringPreferencesKey("refresh_secret_sealed")
        val KEY_NEEDS_SIGN_IN = booleanPreferencesKey("needs_sign_in")
    }
}
