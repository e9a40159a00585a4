/*
 * Wraps CircleInAppRepository.decline as a suspend function of a String and a Boolean and returns
 * its result as Any?.
 */
package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.feature.safetycircle.data.CircleInAppRepository

internal class RepositoryFunctionRefFour(private val receiver: CircleInAppRepository) :
    suspend (String, Boolean) -> Any? {
    override suspend fun invoke(p1: String, p2: Boolean): Any? = receiver.decline(p1, p2)
}
