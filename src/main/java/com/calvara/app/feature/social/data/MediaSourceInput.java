/*
 * A marker interface with no members, used as the input type of MediaPreparer.
 */
package com.calvara.app.feature.social.data;

public interface MediaSourceInput {}
