package com.calvara.app.core.push;

/**
 * Holds a tapped notification target until it is taken. A target older than [VALID_MS] is
 * dropped instead of returned.
 */
public final class PendingNotificationTarget {
    public static final long VALID_MS = 60_000;
    public static final Companion Companion = new Companion();
    private NotificationTarget target;
    private long storedAt;

    public final synchronized NotificationTarget takeIfFresh(long now) {
        NotificationTarget result = this.target;
        if (result == null) {
            return null;
        }
        // Cleared before the age check, so a stale target is thrown away and no target is returned
        // twice.
        this.target = null;
        long ageMs = now - this.storedAt;
        // Ages 0 to 60000 ms pass: stored at 1000, taken at 61000 returns it; 61001 or a negative
        // age gives null.
        if (0 <= ageMs && ageMs < 60_001) {
            return result;
        }
        return null;
    }

    public final synchronized void store(NotificationTarget notificationTarget, long now) {
        this.target = notificationTarget;
        this.storedAt = now;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
