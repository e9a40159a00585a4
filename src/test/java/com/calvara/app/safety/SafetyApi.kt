package com.calvara.app.safety

import backend.Account
import com.calvara.app.core.network.AgeGate
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.SessionManager
import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.SessionRepository
import com.calvara.app.testing.TestBackend
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.time.Duration

/** One signed-in phone against the backend replacement: Retrofit and ApiClient built as AppContainer builds them. */
class SafetyApi(phone: String, private val online: () -> Boolean = { true }) {
    val account: Account = TestBackend.server.newAccount(phone).also { it.name = "Asha"; it.dateOfBirth = "2000-01-01" }
    // The token outlives the walks these tests move the server clock through.
    private val token = TestBackend.server.openSession(account).also { it.expiresAt = it.expiresAt.plus(Duration.ofDays(1)) }.accessToken
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(TestBackend.server.url)
        .client(OkHttpClient.Builder().addInterceptor {
            // The host's part: a phone without a network fails every call.
            if (!online()) throw IOException("offline")
            it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    val client = ApiClient(SessionManager(NoSessionStorage, null), AgeGate())

    inline fun <reified T> api(): T = retrofit.create(T::class.java)

    /** Signed-out storage: this test client carries its token itself, so a 401 has nothing to renew. */
    private object NoSessionStorage : SessionRepository {
        override val session = flowOf<AuthSession?>(null)
        override suspend fun startSignIn(phone: String): AuthSession? = null
        override suspend fun resendCode(phone: String): AuthSession? = null
        override suspend fun verifyCode(session: AuthSession) = Unit
        override suspend fun linkAccount(ticket: String, session: AuthSession) = false
        override suspend fun completeSignUp(transform: (AuthSession) -> AuthSession): AuthSession? = null
        override suspend fun clear() = Unit
    }
}

fun <T> ApiResult<T>.ok(): T = (this as? ApiResult.Success ?: throw AssertionError("expected success, got $this")).data
