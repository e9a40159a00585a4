package com.calvara.app.feature.membership.ui;

/** Where the photo upload is in its lifecycle. */
public enum PhotoUploadState { IDLE, PREPARING, UPLOADING, UNREADABLE, FAILED }
