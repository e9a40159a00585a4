/*
 * A synchronous enabled check plus suspending reads and writes of settings.
 */
package com.calvara.app.core.push;

public interface PushStatusSource {
    boolean isEnabled();

    Object readSettings(u7.d_2 continuation);

    Object writeSettings(u7.d_2 continuation);
}
