/*
 * Gives two ways to hand over a MembershipCommand: send returns an Object, and enqueue returns
 * nothing.
 */
package com.calvara.app.feature.membership.data;

public interface MembershipGateway {

   Object send(MembershipCommand command, u7.d_2 continuation);

   void enqueue(MembershipCommand command);
}
