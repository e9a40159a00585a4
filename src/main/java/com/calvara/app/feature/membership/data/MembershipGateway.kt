package com.calvara.app.feature.membership.data

/**
 * send reads a command's photo into bytes; enqueue hands the command back when it is done with.
 */
interface MembershipGateway {

    suspend fun send(command: MembershipCommand): ByteArray?

    fun enqueue(command: MembershipCommand)
}
