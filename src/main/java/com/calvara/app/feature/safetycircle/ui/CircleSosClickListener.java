/*
 * Handles taps on an SOS alert. The action code chosen at construction decides whether a tap opens
 * the alert's map link or dials the sender's phone.
 */
package com.calvara.app.feature.safetycircle.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvara.app.feature.safetycircle.data.CircleSos;

public final class CircleSosClickListener implements View.OnClickListener {
    public final int action;
    public final CircleSos contact;
    public final CircleSosFragment fragment;

    public CircleSosClickListener(CircleSos circleSos, CircleSosFragment circleSosFragment, int i) {
        this.action = i;
        this.contact = circleSos;
        this.fragment = circleSosFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 opens the map link; any other value dials the phone number.
        switch (action) {
            case 0: {
                String url = contact.getMapLink();
                // If there is no map link, the tap does nothing.
                if (url != null) {
                    try {
                        // An ACTION_VIEW intent lets the system pick an app for the URL; any
                        // exception it throws is caught below.
                        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Throwable e) {
                        // a failure to open the link is swallowed
                        kotlin.ResultKt.createFailure(e);
                    }
                }
                break;
            }
            default: {
                String phone = contact.getPhoneE164();
                // If there is no phone number, the tap does nothing; otherwise the fragment
                // handles the dialling.
                if (phone != null) {
                    fragment.dialNumber(phone);
                }
                break;
            }
        }
    }
}
