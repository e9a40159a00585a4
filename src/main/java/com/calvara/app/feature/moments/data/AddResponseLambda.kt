/*
 * Forwards a moment response to the API; a null body throws NullPointerException first.
 */
package com.calvara.app.feature.moments.data

import com.calvara.app.feature.moments.data.remote.ResponseApi

internal class AddResponseLambda(
    private val api: ResponseApi,
) {
    suspend operator fun invoke(momentId: String, body: String?) =
        api.add(momentId, body!!)
}
