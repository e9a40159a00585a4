/*
 * Marker interface with no members, passed to and from PhotoStore as an opaque handle.
 */
package com.calvara.app.feature.moments.data;

public interface PhotoFile {
}
