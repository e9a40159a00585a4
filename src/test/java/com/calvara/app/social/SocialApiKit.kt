package com.calvara.app.social

import backend.Account
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.SessionManager
import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.SessionRepository
import com.calvara.app.testing.TestBackend
import kotlinx.coroutines.flow.emptyFlow
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** One signed-in person talking to the backend replacement through the app's Retrofit stack. */
class SocialApiKit(phone: String, name: String = phone) {
    val backend = TestBackend.server
    val account: Account = backend.newAccount(phone).also { it.name = name }
    private val token = backend.openSession(account).accessToken

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(backend.url)
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /** No refresher: a 401 goes straight to sign-in, which these tests never reach. */
    val client = ApiClient(SessionManager(NoStorage, null), null)

    private object NoStorage : SessionRepository {
        override val session = emptyFlow<AuthSession?>()
        override suspend fun startSignIn(phone: String): AuthSession? = null
        override suspend fun resendCode(phone: String): AuthSession? = null
        override suspend fun verifyCode(session: AuthSession) = Unit
        override suspend fun linkAccount(ticket: String, session: AuthSession) = false
        override suspend fun completeSignUp(transform: (AuthSession) -> AuthSession): AuthSession? = null
        override suspend fun clear() = Unit
    }
}

fun <T> ApiResult<T>.ok(): T = (this as? ApiResult.Success)?.data ?: throw AssertionError("expected success, got $this")

private var phones = 9000000000L
fun nextPhone() = "+91${phones++}"
