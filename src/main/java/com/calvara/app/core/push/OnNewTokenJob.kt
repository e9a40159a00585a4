package com.calvara.app.core.push

import com.calvara.app.CalvaRaApp

/** Hands a newly issued token to push registration. */
internal suspend fun IrlMessagingService.onNewTokenJob(token: String) {
    (application as CalvaRaApp).container.pushRegistration.updateToken(token)
}
