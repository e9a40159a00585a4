package app.pool;

/**
 * get and release hold the same lock, so calls through this class never touch SimplePool state
 * concurrently.
 */
public final class LockedPool extends SimplePool {

    public final Object lock = new Object();

    public LockedPool(int i) {
        super(i);
    }

    @Override
    public final Object get() {
        Object s;
        synchronized (this.lock) {
            s = super.get();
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
