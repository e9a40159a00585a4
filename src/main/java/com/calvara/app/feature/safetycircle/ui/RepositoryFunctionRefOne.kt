/*
 * Wraps CircleInAppRepository.requests as a suspend function with no arguments and returns its
 * result as Any?.
 */
package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.feature.safetycircle.data.CircleInAppRepository

internal class RepositoryFunctionRefOne(private val receiver: CircleInAppRepository) : suspend () -> Any? {
    override suspend fun invoke(): Any? = receiver.requests()
}
