package com.calvara.app.core.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking

/**
 * The FCM entry point. Each message and each new token is handed to a
 * coroutine that runs before the callback returns.
 */
class IrlMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // runBlocking holds the callback until handling finishes, so nothing is left running after
        // it returns.
        runBlocking {
            handleMessage(message)
        }
    }

    override fun onNewToken(token: String) {
        // Same as for messages: the token job completes before the callback returns.
        runBlocking {
            onNewTokenJob(token)
        }
    }

    companion object {

        const val DEFAULT_FLAGS = 0
    }
}
