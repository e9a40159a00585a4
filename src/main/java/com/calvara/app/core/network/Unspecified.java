/*
 * A stateless singleton; the private constructor leaves INSTANCE as its only instance.
 */
package com.calvara.app.core.network;

public final class Unspecified {
    public static final Unspecified INSTANCE = new Unspecified();

    private Unspecified() {
    }
}
