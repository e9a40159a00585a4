/*
 * A type with no members whose values are what MembershipGateway's send and enqueue accept.
 */
package com.calvara.app.feature.membership.data;

public interface MembershipCommand {
}
