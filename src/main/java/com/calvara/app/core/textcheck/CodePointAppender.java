/*
 * Adapts a code-point stream to a builder: each int passed to accept goes to
 * Normaliser.appendTamil together with the one shared StringBuilder.
 */
package com.calvara.app.core.textcheck;

import java.util.function.IntConsumer;

public final class CodePointAppender implements IntConsumer {
    public final StringBuilder builder;

    public CodePointAppender(StringBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void accept(int c) {
        Normaliser.appendTamil(c, builder);
    }
}
