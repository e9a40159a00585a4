/*
 * Reacts to each new pair of user id and session id. If a user was already recorded and the pair
 * carries a different id, it clears the tray. It then stores both ids on the registration and runs
 * sync, passing back a suspension unchanged.
 */
package com.calvara.app.core.push;

final class PushTokenCollector<T> implements q8.h_2 {
    final PushRegistration registration;

    public PushTokenCollector(PushRegistration pushRegistration) {
        this.registration = pushRegistration;
    }

    @Override
    public final Object c(Object obj, u7.d_2 continuation) {
        // A null pair leaves the tray alone and stores null for both ids.
        q7.g_2 pair = (q7.g_2) obj;
        // Clear the tray when the signed-in user changes.
        if (pair != null && PushRegistration.getUserId(this.registration) != null) {
            long longValue = ((Number) pair.g).longValue();
            Long userId = PushRegistration.getUserId(this.registration);
            // For example, a stored id of 5 with a pair holding 7 clears the tray, while a pair
            // holding 5 leaves it.
            if (userId == null || longValue != userId.longValue()) {
                PushRegistration.getTray(this.registration).clear();
            }
        }
        PushRegistration.setUserId(this.registration, pair != null ? (Long) pair.g : null);
        PushRegistration.setSessionId(this.registration, pair != null ? (String) pair.h : null);
        // sync runs only after both new ids are stored.
        Object syncRegistration = this.registration.sync(continuation);
        if (syncRegistration == v7.a_2.COROUTINE_SUSPENDED) {
            return syncRegistration;
        }
        return q7.n_2.a;
    }
}
