/*
 * Shares its context and connection API with the people-request renderer it builds, which reads
 * both when transforming a push.
 */
package com.calvara.app.feature.social.push

import android.content.Context
import app.community2.ConnectionApi
import com.calvara.app.core.push.PushEventTransform

/**
 * Resolves the social push events.
 */
class SocialPushHandler(internal val context: Context, internal val social: ConnectionApi) {

    val renderer: PushEventTransform = PeopleRequestRenderer(this)
}
