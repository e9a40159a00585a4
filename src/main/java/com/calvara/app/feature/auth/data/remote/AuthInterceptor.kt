package com.calvara.app.feature.auth.data.remote

import com.calvara.app.feature.auth.domain.SessionRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Attaches `Authorization: Bearer <token>` to outgoing requests bound for *our own backend*
 * (never to a third-party host), using the currently stored session if there is one.
 * The session is read by blocking the calling OkHttp thread.
 */
class AuthInterceptor(
    private val sessionStorage: SessionRepository,
    private val backendUrl: HttpUrl,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val url = original.url

        // Only scheme, case-insensitive host and port are compared, so the token never reaches
        // another origin; the path is not checked.
        if (!url.matchesBackend(backendUrl)) return chain.proceed(original)

        // Public auth endpoints are always sent without a session token.
        if (url.encodedPath.startsWith(PUBLIC_PATH_PREFIX)) return chain.proceed(original)

        // Blocks the OkHttp thread until the session flow's first value; no session or an empty
        // token sends the request unchanged.
        val token = runBlocking { sessionStorage.observeSession().first()?.token }?.takeIf { it.isNotEmpty() }
            ?: return chain.proceed(original)

        // header() replaces any existing Authorization value instead of adding a second one.
        val authenticated = original.newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(authenticated)
    }

    private fun HttpUrl.matchesBackend(backend: HttpUrl): Boolean =
        scheme == backend.scheme &&
            host.equals(backend.host, ignoreCase = true) &&
            port == backend.port

    private companion object {
        const val PUBLIC_PATH_PREFIX = "/api/auth/"
    }
}
