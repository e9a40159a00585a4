/*
 * Wraps Context.bindService and unbindService in a lazily created singleton that records each
 * bound ServiceConnection in a concurrent map, except zzs instances, which bypass the map.
 * bindService refuses an explicit component whose package is flagged as stopped, logs a warning on
 * duplicate registration, and uses the Executor overload on API 29 and later. It removes the map
 * entry again if binding throws or returns false. unbindService unbinds the recorded connection
 * and drops its entry, swallowing IllegalArgumentException, IllegalStateException and
 * NoSuchElementException.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzs;
import com.google.android.gms.common.wrappers.Wrappers;

public final class ConnectionTracker {

    public static final Object LOCK = new Object();
    /**
     * Double-checked locking: INSTANCE is volatile, so a thread that sees it as non-null also sees
     * the fully built tracker.
     */
    public static volatile ConnectionTracker INSTANCE;

    /**
     * bindService maps each tracked ServiceConnection to itself, and unbindService passes the
     * stored value to the platform.
     */
    public final ConcurrentHashMap bindings;

    public static ConnectionTracker getInstance() {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = INSTANCE;
        Preconditions.checkNotNull(connectionTracker);
        return connectionTracker;
    }

    public ConnectionTracker() {
        this.bindings = new ConcurrentHashMap();
    }

    public final void unbindService(Context applicationContext, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof zzs) && this.bindings.containsKey(serviceConnection)) {
            try {
                applicationContext.unbindService((ServiceConnection) this.bindings.get(serviceConnection));
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            } catch (Throwable t) {
                // Any other failure still drops the entry before rethrowing.
                this.bindings.remove(serviceConnection);
                throw t;
            }
            // Also reached after the swallowed exceptions, so every outcome of this branch either
            // removes the entry or throws.
            this.bindings.remove(serviceConnection);
        } else {
            // zzs connections and unrecorded ones are unbound directly, with no map changes.
            try {
                applicationContext.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            }
        }
    }

    public final boolean bindService(Context applicationContext, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        ComponentName component = intent.getComponent();
        // Only intents with an explicit component get the stopped-package check; implicit intents
        // skip it.
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            boolean stopped;
            try {
                // 0x200000 marks a force-stopped package.
                stopped = (Wrappers.packageManager(applicationContext).getApplicationInfo(packageName, 0).flags & 0x200000) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be found is treated as not stopped, and binding goes
                // ahead.
                stopped = false;
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        if (!(serviceConnection instanceof zzs)) {
            // Registers the connection before binding. If an equal but distinct connection is
            // already present, it only logs a warning and the earlier entry stays.
            ServiceConnection putIfAbsent = (ServiceConnection) this.bindings.putIfAbsent(serviceConnection, serviceConnection);
            if (putIfAbsent != null && serviceConnection != putIfAbsent) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[]{serviceConnection, callerName, intent.getAction()}));
            }
            if (executor == null) {
                executor = null;
            }
            boolean bound;
            try {
                // The Executor overload of bindService is used only on API 29 and later; a null
                // executor or an older device uses the classic overload.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bound = applicationContext.bindService(intent, flags, executor, serviceConnection);
                } else {
                    bound = applicationContext.bindService(intent, serviceConnection, flags);
                }
            } catch (Throwable t) {
                // remove(key, value) deletes the entry only if it maps to this exact connection,
                // so an entry put by another equal connection survives.
                this.bindings.remove(serviceConnection, serviceConnection);
                throw t;
            }
            // A false result drops the entry and returns false; a true result keeps the entry for
            // unbindService.
            if (!bound) {
                this.bindings.remove(serviceConnection, serviceConnection);
                return false;
            }
            return bound;
        } else {
            if (executor == null) {
                executor = null;
            }
            boolean useExecutor = false;
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                useExecutor = true;
            }
            // zzs connections are bound with the same overload choice but never enter the map.
            return useExecutor ? applicationContext.bindService(intent, flags, executor, serviceConnection) : applicationContext.bindService(intent, serviceConnection, flags);
        }
    }
}
