package app.pool;

import androidx.core.util.Pools;

/**
 * acquire and release hold the same lock, so calls through this class never touch SimplePool state
 * concurrently.
 */
public final class LockedPool extends Pools.SimplePool {

    public final Object lock = new Object();

    public LockedPool(int i) {
        super(i);
    }

    @Override
    public final Object acquire() {
        Object s;
        synchronized (this.lock) {
            s = super.acquire();
        }
        return s;
    }

    @Override
    public final boolean release(Object obj) {
        boolean release;
        synchronized (this.lock) {
            release = super.release(obj);
        }
        return release;
    }
}
