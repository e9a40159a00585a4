package com.calvara.app.core.push

import com.google.firebase.messaging.RemoteMessage
import com.calvara.app.CalvaRaApp

suspend fun IrlMessagingService.handleMessage(message: RemoteMessage) {
    // The cast throws ClassCastException unless the application is CalvaRaApp.
    val app = (application as CalvaRaApp)

    // Hands the message's data payload to the push router.
    app.container.pushRouter.handle(message.data)
}
