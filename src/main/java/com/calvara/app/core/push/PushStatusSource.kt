/*
 * Push settings, read as nullable text and written back; both calls suspend.
 */
package com.calvara.app.core.push

interface PushStatusSource {
    val isEnabled: Boolean

    suspend fun readSettings(): String?

    suspend fun writeSettings()
}
