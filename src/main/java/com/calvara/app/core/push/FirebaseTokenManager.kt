package com.calvara.app.core.push

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Firebase Cloud Messaging implementation of [PushStatusSource]. Every Firebase
 * call goes through [messaging], which is null unless the Firebase options are
 * filled in and Firebase could be initialised.
 */
class FirebaseTokenManager(private val context: Context) : PushStatusSource {

    /** True when none of the Firebase option values is blank. */
    private val configured: Boolean =
        listOf(APP_ID, API_KEY, PROJECT_ID, GCM_SENDER_ID).none { it.isBlank() }

    /**
     * Reflects only the option values, not whether Firebase actually initialised.
     */
    override val isEnabled: Boolean get() = configured

    /**
     * Enables FCM auto-init and returns the current token, or null when
     * Firebase is unavailable or the token could not be fetched.
     */
    override suspend fun readSettings(): String? {
        val f = messaging ?: return null
        // Auto-init is turned on before the fetch, so the token keeps being managed afterwards.
        f.isAutoInitEnabled = true
        // Suspends until the token task completes; TokenCompleteListener resumes it with null on
        // failure.
        return suspendCancellableCoroutine { cont ->
            f.token.addOnCompleteListener(TokenCompleteListener(cont))
        }
    }

    /**
     * Disables FCM auto-init and deletes the current token, waiting until the
     * deletion has completed. No-op when Firebase is unavailable.
     */
    override suspend fun writeSettings() {
        val f = messaging ?: return
        // Auto-init is turned off first, so the deleted token is not regenerated on its own.
        f.isAutoInitEnabled = false
        suspendCancellableCoroutine<Unit> { cont ->
            f.deleteToken().addOnCompleteListener(DeleteCompleteListener(cont))
        }
    }

    /**
     * Checked again on every access, which may initialise Firebase at that moment.
     */
    val messaging: FirebaseMessaging?
        get() {
            if (!isFirebaseReady(context)) return null
            // getInstance throws IllegalStateException when no default app exists; that case
            // yields null.
            return try { synchronized(FirebaseMessaging::class.java) { FirebaseMessaging.getInstance() } }
            catch (e: IllegalStateException) { null }
        }

    companion object {
        private const val APP_ID = "YOUR_FIREBASE_APP_ID"
        private const val API_KEY = "YOUR_FIREBASE_API_KEY"
        private const val PROJECT_ID = "YOUR_FIREBASE_PROJECT_ID"
        private const val GCM_SENDER_ID = "YOUR_GCM_SENDER_ID"

        fun isFirebaseReady(context: Context): Boolean {
            // Fail closed while any option value is blank.
            if (listOf(APP_ID, API_KEY, PROJECT_ID, GCM_SENDER_ID).any { it.isBlank() }) return false

            return try {
                // Initialise the default Firebase app if none exists yet.
                if (FirebaseApp.getApps(context).isEmpty()) {
                    val options = FirebaseOptions.Builder()
                        .setApplicationId(APP_ID)
                        .setApiKey(API_KEY)
                        .setProjectId(PROJECT_ID)
                        .setGcmSenderId(GCM_SENDER_ID)
                        .build()
                    FirebaseApp.initializeApp(context, options)
                }
                true
            } catch (e: IllegalStateException) {
                // Initialisation failure reads as not ready instead of propagating.
                false
            }
        }
    }
}
