/*
 * Turns a push's string map into a typed payload, returning null as soon as any field is missing
 * or malformed.
 */
package com.calvara.app.core.push

data class PushPayload(
    val kind: PushType,
    val subject: String,
    val eventId: String
) {
    companion object {
        private val SUBJECT = Regex("^[A-Za-z0-9-]{1,64}$")
        private val EVENT   = Regex("^[0-9a-f-]{36}$")

        fun parse(data: Map<String, String>): PushPayload? {
            // Only version "1" is accepted; an absent or other version rejects the whole map.
            if (data["v"] != "1") return null
            val kind = PushType.entries.firstOrNull { it.name == data["t"] } ?: return null
            val subject = data["s"]?.takeIf { SUBJECT.matches(it) } ?: return null
            val eventId = data["m"]?.takeIf { EVENT.matches(it) } ?: return null
            return PushPayload(kind, subject, eventId)
        }
    }
}
