/*
 * Single shared instance with a private constructor and no other members.
 */
package com.calvara.app.feature.replies.ui;

public final class RepliesHelpers {
    public static final RepliesHelpers INSTANCE = new RepliesHelpers();

    private RepliesHelpers() {
    }
}
