package com.calvara.app.feature.membership.ui.staff;

/** Input fields of the staff list screen. */
public enum StaffSearchField { PHONE, ROLL, NAME, CODE }
