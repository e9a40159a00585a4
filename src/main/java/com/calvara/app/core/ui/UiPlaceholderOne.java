/*
 * Stateless; the private constructor leaves INSTANCE as the single instance.
 */
package com.calvara.app.core.ui;

public final class UiPlaceholderOne {
    public static final UiPlaceholderOne INSTANCE = new UiPlaceholderOne();

    private UiPlaceholderOne() {}
}
