package com.calvara.app.core.network

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Widens the read/write timeout for requests flagged as uploads, and is silent about
 * everything else.
 */
class UploadTimeoutInterceptor(
    private val uploadTimeoutSeconds: Long = UPLOAD_TIMEOUT_SECONDS,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Requests without the marker pass through unchanged, keeping the client's default
        // timeouts.
        if (request.header(HEADER) == null) return chain.proceed(request)

        // The wider timeouts apply to this call only. The marker is stripped, so the server never
        // receives it.
        return chain
            .withReadTimeout(uploadTimeoutSeconds.toInt(), TimeUnit.SECONDS)
            .withWriteTimeout(uploadTimeoutSeconds.toInt(), TimeUnit.SECONDS)
            .proceed(
                request.newBuilder()
                    .removeHeader(HEADER)
                    .build(),
            )
    }

    companion object {
        /**
         * Marks a request as an upload that needs the longer timeouts. The header is
         * removed before the request goes on.
         */
        const val HEADER = "X-IRL-Upload"
        /**
         * Only the presence of the header is checked, so its value has no effect.
         */
        const val HEADER_LINE = "$HEADER: long"
        const val UPLOAD_TIMEOUT_SECONDS = 120L
    }
}
