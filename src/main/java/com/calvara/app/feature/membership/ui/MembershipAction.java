package com.calvara.app.feature.membership.ui;

/** Completed membership actions. */
public enum MembershipAction { CODE_RENEWED, PHOTO_SENT, WITHDRAWN }
