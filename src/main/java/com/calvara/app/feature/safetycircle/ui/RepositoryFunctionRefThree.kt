/*
 * Wraps CircleInAppRepository.accept as a suspend function of one String and returns its result as
 * Any?.
 */
package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.feature.safetycircle.data.CircleInAppRepository

internal class RepositoryFunctionRefThree(private val receiver: CircleInAppRepository) : suspend (String) -> Any? {
    override suspend fun invoke(p1: String): Any? = receiver.accept(p1)
}
