package com.calvara.app.core.push

/** The signed-in account and the session id (`sid` claim) its token carries. */
data class IrlSession(val userId: Long, val id: String)
