/*
 * Declares one operation that turns a MediaSourceInput into a Serializable result.
 */
package com.calvara.app.feature.social.data;

import java.io.Serializable;

public interface MediaPreparer {
    Serializable prepare(MediaSourceInput input, w7.c_2 completion);
}
