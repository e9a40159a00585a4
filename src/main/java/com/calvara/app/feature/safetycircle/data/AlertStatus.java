package com.calvara.app.feature.safetycircle.data;


/**
 * Status of a circle alert.
 */
public enum AlertStatus {
    ACTIVE,
    SAFE,
    FALSE_ALARM,
    ENDED;
}
