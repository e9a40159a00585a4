package com.calvara.app.feature.auth.data

import com.calvara.app.core.network.RecoveryAction
import com.calvara.app.core.network.SessionManager
import com.calvara.app.feature.auth.data.remote.AuthApi
import com.calvara.app.feature.auth.data.remote.AuthResponseDto
import com.calvara.app.feature.auth.data.remote.PhoneChangeRequestDto
import com.calvara.app.feature.auth.data.remote.PhoneChallengeDto
import com.calvara.app.feature.auth.data.remote.PhoneResendRequestDto
import com.calvara.app.feature.auth.data.remote.PhoneStartRequestDto
import com.calvara.app.feature.auth.data.remote.PhoneVerifyRequestDto
import com.calvara.app.feature.auth.data.remote.RefreshRequestDto
import com.calvara.app.feature.auth.data.remote.SignUpRequestDto
import com.calvara.app.feature.auth.domain.AuthError
import com.calvara.app.feature.auth.domain.AuthRepository
import com.calvara.app.feature.auth.domain.AuthResult
import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.AuthUser
import com.calvara.app.feature.auth.domain.PhoneChallenge
import com.calvara.app.feature.auth.domain.SessionRepository
import com.calvara.app.feature.auth.domain.SignInResult
import com.calvara.app.feature.auth.domain.SignUpTicket
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import retrofit2.HttpException
import java.io.IOException
import java.time.LocalDate
import java.util.concurrent.CancellationException

class AuthRepositoryImpl(
    private val api: AuthApi,
    private val sessionStorage: SessionRepository,
    private val sessionEnder: SessionManager,
    private val onAccountSwitch: suspend (Long) -> Unit,
) : AuthRepository {

    /**
     * Both flows derive from the same session stream; a kept user may still need to sign in.
     */
    private val currentUser: Flow<AuthUser?> = sessionStorage.observeSession()
        .map { it?.user }

    private val signInNeeded: Flow<Boolean> = sessionStorage.observeSession()
        .map { it?.needsSignIn == true }

    override fun observeState(): Flow<AuthUser?> = currentUser

    override suspend fun exchangeTicket(
        challenge: PhoneChallenge,
        phone: String,
    ): AuthResult<PhoneChallenge> = runAuthCall { api.changePhone(PhoneChangeRequestDto(challenge.token, phone)) }

    override suspend fun verifyChallenge(
        challenge: PhoneChallenge,
        code: String,
    ): AuthResult<SignInResult> {
        // El refresh token de la sesión viva solo se envía si pertenece al mismo teléfono que el desafío.
        val session = sessionStorage.observeSession().first()
        val liveSession = session?.takeIf {
            // A null phone hint on either side never matches, so the refresh token is sent only
            // when both hints exist and are equal.
            it.user.phoneHint != null && it.user.phoneHint == challenge.phoneHint
        }
        return try {
            val response = api.verifyCode(PhoneVerifyRequestDto(challenge.token, code, liveSession?.refreshToken))
            when (response.status) {
                "SIGNED_IN" -> {
                    // A missing session or ticket throws here and is caught below as UNKNOWN.
                    val authResponse = response.session ?: throw IllegalStateException("no session")
                    // This passes the stored session, not the filtered one, so a stored session
                    // for a different user still triggers onAccountSwitch and token revocation
                    // even when its phone did not match.
                    AuthResult.Success(SignInResult.SignedIn(persistSignIn(session, authResponse)))
                }
                "SIGN_UP_NEEDED" -> {
                    val ticket = response.signUp?.toDomain() ?: throw IllegalStateException("no ticket")
                    AuthResult.Success(SignInResult.SignUpNeeded(ticket))
                }
                else -> AuthResult.Failure(AuthError.UNKNOWN, null)
            }
        } catch (cancellation: CancellationException) {
            // Rethrowing keeps coroutine cancellation working. This catch must stay above the
            // generic Exception catch or cancellation would be turned into a failure.
            throw cancellation
        } catch (http: HttpException) {
            parseApiError(http)
        } catch (io: IOException) {
            AuthResult.Failure(AuthError.NO_CONNECTION, null)
        } catch (unexpected: Exception) {
            AuthResult.Failure(AuthError.UNKNOWN, null)
        }
    }

    override suspend fun requestPhoneChallenge(phone: String): AuthResult<PhoneChallenge> =
        runAuthCall { api.startSignIn(PhoneStartRequestDto(phone)) }

    override suspend fun registerAccount(ticket: SignUpTicket, name: String, birthDate: LocalDate): AuthResult<AuthUser> {
        val liveSession = sessionStorage.observeSession().first()
        // The stored session is passed so that signing up over another account's session signals
        // the switch and revokes the old token.
        return runAuthenticated(liveSession) { api.signUp(SignUpRequestDto(ticket.token, name, birthDate.toString())) }
    }

    override suspend fun signOut() {
        // Best-effort: revocar el refresh token en el servidor antes de borrar local; un fallo
        // de red no bloquea el cierre de sesión.
        sessionStorage.observeSession().first()?.refreshToken?.let { revokeToken(it) }
        // This runs even when revocation fails or times out, because revokeToken only propagates
        // cancellation. A cancelled caller skips the local clear.
        sessionStorage.clearSession()
    }

    override fun observeCurrentUser(): Flow<Boolean> = signInNeeded

    override suspend fun updateProfile(challenge: PhoneChallenge): AuthResult<PhoneChallenge> =
        runAuthCall { api.resendCode(PhoneResendRequestDto(challenge.token)) }

    override suspend fun deleteAccount(): AuthResult<AuthUser> = fetchCurrentUser(false)

    // Descarga el usuario actual y lo guarda en la sesión; ante un 401 decide [sessionEnder],
    // con un único reintento.
    private suspend fun fetchCurrentUser(isRetry: Boolean): AuthResult<AuthUser> {
        // Without a stored session it fails as UNAUTHORIZED and makes no network call.
        sessionStorage.observeSession().first()
            ?: return AuthResult.Failure(AuthError.UNAUTHORIZED, null)
        return try {
            val updated = api.me().toDomain()
            // Only the user is replaced, on the session stored at the time of the write, so a token
            // renewed while the call was out stays.
            sessionStorage.completeSignUp { it.copy(user = updated) }
            AuthResult.Success(updated)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (http: HttpException) {
            val error = classifyHttpStatus(http.code(), AuthError.UNAUTHORIZED)
            // isRetry goes to sessionEnder and also stops recursion, so there is at most one extra
            // call to me().
            if (error == AuthError.UNAUTHORIZED) when (sessionEnder.handleResponse(http.response(), isRetry)) {
                RecoveryAction.RETRY -> if (!isRetry) fetchCurrentUser(true) else AuthResult.Failure(error, null)
                RecoveryAction.OFFLINE -> AuthResult.Failure(AuthError.NO_CONNECTION, null)
                else -> AuthResult.Failure(error, null)
            } else {
                AuthResult.Failure(error, null)
            }
        } catch (io: IOException) {
            AuthResult.Failure(AuthError.NO_CONNECTION, null)
        } catch (unexpected: Exception) {
            AuthResult.Failure(AuthError.UNKNOWN, null)
        }
    }

    // Ejecuta una llamada que devuelve una sesión nueva, la persiste y mapea los errores a [AuthResult.Failure].
    private suspend fun runAuthenticated(liveSession: AuthSession?, parse: suspend () -> AuthResponseDto): AuthResult<AuthUser> = try {
        val response = parse()
        val user = persistSignIn(liveSession, response)
        AuthResult.Success(user)
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (http: HttpException) {
        parseApiError(http)
    } catch (io: IOException) {
        AuthResult.Failure(AuthError.NO_CONNECTION, null)
    } catch (unexpected: Exception) {
        AuthResult.Failure(AuthError.UNKNOWN, null)
    }

    // Ejecuta una llamada que devuelve un desafío de teléfono y mapea los errores a [AuthResult.Failure].
    private suspend fun runAuthCall(call: suspend () -> PhoneChallengeDto): AuthResult<PhoneChallenge> = try {
        AuthResult.Success(call().toDomain())
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (http: HttpException) {
        parseApiError(http)
    } catch (io: IOException) {
        AuthResult.Failure(AuthError.NO_CONNECTION, null)
    } catch (unexpected: Exception) {
        AuthResult.Failure(AuthError.UNKNOWN, null)
    }

    // Revoca el refresh token en el servidor, acotado a [SIGN_OUT_TIMEOUT_MILLIS]; solo propaga la cancelación.
    private suspend fun revokeToken(refreshToken: String) {
        // TimeoutCancellationException is a CancellationException, so its catch must come before
        // the cancellation rethrow. Otherwise a slow server would cancel the caller instead of
        // being ignored.
        try {
            withTimeout(SIGN_OUT_TIMEOUT_MILLIS) { api.signOut(RefreshRequestDto(refreshToken)) }
        } catch (timeout: TimeoutCancellationException) {
            // el servidor no respondió a tiempo: se sigue sin revocar
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (unexpected: Exception) {
            // revocación best-effort: nunca lanza
        }
    }

    // Si la sesión viva es de otro usuario, avisa del cambio de cuenta y revoca su refresh token;
    // después guarda la sesión nueva.
    private suspend fun persistSignIn(liveSession: AuthSession?, response: AuthResponseDto): AuthUser {
        val user = response.user.toDomain()
        when {
            liveSession == null -> Unit
            // For the same user no switch is signalled and nothing is revoked; the old token is
            // simply overwritten by the save below.
            liveSession.user.id != user.id -> {
                onAccountSwitch(liveSession.user.id)
                liveSession.refreshToken?.let { revokeToken(it) }
            }
            else -> Unit
        }
        // The new session always takes the response's refresh token, and its last field is always
        // false.
        sessionStorage.verifyCode(AuthSession(response.accessToken, user, response.refreshToken, false))
        return user
    }

    // Clasifica un código HTTP; `fallback` es el error que corresponde a un 401.
    private fun classifyHttpStatus(code: Int, fallback: AuthError): AuthError = when (code) {
        // For example, 401 gives the fallback, 429 gives TOO_MANY_ATTEMPTS, 503 gives SERVER, and
        // 404 gives UNKNOWN.
        401 -> fallback
        429 -> AuthError.TOO_MANY_ATTEMPTS
        400, 422 -> AuthError.VALIDATION
        in 500..599 -> AuthError.SERVER
        else -> AuthError.UNKNOWN
    }

    // Extrae `code` y `message` del cuerpo de error ({code,message}) y mapea `code` a [AuthError];
    // conserva el `message` del servidor solo en [SERVER_WORDED]. Sin código conocido, clasifica
    // por el código HTTP.
    private fun parseApiError(http: HttpException): AuthResult.Failure {
        // An empty, non-JSON or non-object body, or any read error, yields null to null, so
        // classification falls back to the HTTP status.
        val (code, message) = try {
            val body = http.response()?.errorBody()?.string()
            val error = body?.takeIf { it.isNotBlank() }
                ?.let { Json.parseToJsonElement(it) as? JsonObject }
            (error?.get("code") as? JsonPrimitive)?.content to (error?.get("message") as? JsonPrimitive)?.content
        } catch (unexpected: Exception) {
            null to null
        }
        val mapped = code?.let { CODES[it] }
        // The server message is kept only for OTP_INVALID and OTP_WAIT. For example,
        // {"code":"OTP_EXPIRED","message":"x"} gives OTP_EXPIRED with a null message, while an
        // unlisted code such as "X" with status 422 gives VALIDATION.
        if (mapped != null) return AuthResult.Failure(mapped, message?.takeIf { mapped in SERVER_WORDED })
        // Here 401 maps to UNKNOWN, unlike fetchCurrentUser, where it maps to UNAUTHORIZED.
        return AuthResult.Failure(classifyHttpStatus(http.code(), AuthError.UNKNOWN), null)
    }

    private companion object {
        /**
         * This caps how long sign-out, or persisting a sign-in that switches accounts, can wait on
         * revocation.
         */
        const val SIGN_OUT_TIMEOUT_MILLIS = 3000L

        // Códigos `code` del cuerpo de error → AuthError tipado.
        val CODES = mapOf(
            "PHONE_INVALID" to AuthError.PHONE_INVALID,
            "PHONE_IN_USE" to AuthError.PHONE_IN_USE,
            "CHALLENGE_INVALID" to AuthError.CHALLENGE_INVALID,
            "TICKET_INVALID" to AuthError.TICKET_INVALID,
            "ACCOUNT_UNAVAILABLE" to AuthError.ACCOUNT_UNAVAILABLE,
            "OTP_INVALID" to AuthError.OTP_INVALID,
            "OTP_EXPIRED" to AuthError.OTP_EXPIRED,
            "OTP_LOCKED" to AuthError.OTP_LOCKED,
            "OTP_WAIT" to AuthError.OTP_WAIT,
        )

        // Errores para los que se conserva el `message` literal del servidor.
        val SERVER_WORDED = setOf(AuthError.OTP_INVALID, AuthError.OTP_WAIT)
    }
}
