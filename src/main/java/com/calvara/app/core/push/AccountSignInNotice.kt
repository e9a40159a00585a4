package com.calvara.app.core.push

import com.calvara.app.R

/**
 * A sign-in to the account. The notice carries no content, so it does
 * not depend on whether content is shown.
 */
class AccountSignInNotice(private val notifier: PushNotifier) : PushEventTransform {

    /**
     * The payload is never read, so every sign-in event is shown with the same fixed text.
     */
    override suspend fun transform(payload: PushPayload): PushDecision {
        val c = notifier.context
        return PushDecision.Show(
            PushNotice(
                title = c.getString(R.string.push_sign_in_title),
                text = c.getString(R.string.push_sign_in_text),
                thread = "account-sign-in",
                target = NotificationTarget.Account,
                publicTitle = c.getString(R.string.push_public_account),
            ),
        )
    }
}
