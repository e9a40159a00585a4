package com.calvara.app.core.push

import android.app.Application

object PushInitializer {
    /** Sets up the default Firebase app at start when its options are filled in; never throws for a missing Firebase. */
    fun initialize(application: Application) {
        FirebaseTokenManager.isFirebaseReady(application)
    }
}
