/*
 * An exception handler keyed by JobKey. On devices below API 28 it looks up Thread's
 * getUncaughtExceptionPreHandler by reflection, calls it, and forwards the exception with the
 * current thread to the handler it returns. The lookup result is cached in _preHandler, so later
 * calls skip the reflection.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import n8.ExceptionHandler;
import n8.JobKey;

import u7.ContextElement;

public final class CrashHandler extends ContextElement implements ExceptionHandler {

    // Holds this instance until the lookup has run, then the found method or null.
    private volatile Object _preHandler;

    public CrashHandler() {
        super(JobKey.INSTANCE);
        // Using the instance itself as the not-yet-looked-up marker leaves null free to mean the
        // lookup ran and found nothing.
        this._preHandler = this;
    }

    // Before API 28, forwards the exception to the platform's uncaught exception pre-handler, if any.
    @Override
    public final void uncaughtException(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT < 28) {
            Object cached = this._preHandler;
            Method preHandler;
            if (cached != this) {
                preHandler = (Method) cached;
            } else {
                Method found;
                boolean usable = true;
                try {
                    Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // A method that is not both public and static is rejected, since it is invoked
                    // with a null receiver.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        usable = false;
                    }
                    found = usable ? method : null;
                } catch (Throwable t) {
                    // Any lookup failure, such as the method not existing, is cached as null and
                    // not retried.
                    found = null;
                }
                this._preHandler = found;
                preHandler = found;
            }
            Object result;
            if (preHandler != null) {
                // IllegalAccessException and InvocationTargetException from invoke propagate out
                // of uncaughtException.
                result = preHandler.invoke((Object) null, new Object[0]);
            } else {
                result = null;
            }
            Thread.UncaughtExceptionHandler handler;
            // A result that is not an UncaughtExceptionHandler, including null, means nothing is
            // forwarded.
            if (result instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) result;
            } else {
                handler = null;
            }
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
