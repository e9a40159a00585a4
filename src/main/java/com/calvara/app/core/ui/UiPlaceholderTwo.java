/*
 * Stateless; the private constructor leaves INSTANCE as the single instance.
 */
package com.calvara.app.core.ui;

public final class UiPlaceholderTwo {
    public static final UiPlaceholderTwo INSTANCE = new UiPlaceholderTwo();

    private UiPlaceholderTwo() {}
}
