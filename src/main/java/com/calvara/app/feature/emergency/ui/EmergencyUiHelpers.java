package com.calvara.app.feature.emergency.ui;

public final class EmergencyUiHelpers {}
