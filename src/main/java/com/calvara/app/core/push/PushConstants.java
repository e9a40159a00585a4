/*
 * An empty class with no members or declared constructor.
 */
package com.calvara.app.core.push;

public final class PushConstants {
}
