/*
 * Stateless; the private constructor leaves INSTANCE as the single instance.
 */
package com.calvara.app.core.ui;

public final class UiPlaceholderThree {
    public static final UiPlaceholderThree INSTANCE = new UiPlaceholderThree();

    private UiPlaceholderThree() {}
}
