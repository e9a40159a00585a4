/*
 * Per-type configuration, notice dispatch with a flag, token storage and clearing.
 */
package com.calvara.app.core.push;

public interface PushSubscriptionManager {
    void clear();

    void configure(PushType pushType, boolean z);

    void dispatch(PushType pushType, PushNotice pushNotice, boolean z);

    void storeToken(String str);
}
