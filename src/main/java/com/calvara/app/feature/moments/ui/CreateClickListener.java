package com.calvara.app.feature.moments.ui;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.calvara.app.AppResources;
import com.calvara.app.feature.social.ui.NudgeDialogHelper;
import app.moments.MomentKind;

import java.time.LocalTime;
import java.util.ArrayList;

/**
 * One click handler for several CreateFragment controls. The variant picks the action, and any
 * value above 6 falls through to the send action.
 */
public final class CreateClickListener implements View.OnClickListener {
    public final int variant;
    public final CreateFragment fragment;

    public CreateClickListener(CreateFragment createFragment, int i) {
        this.variant = i;
        this.fragment = createFragment;
    }

    @Override
    public final void onClick(View view) {
        CreateFragment createFragment = this.fragment;
        switch (this.variant) {
            case 0: {
                CreateFragment.Companion companion = CreateFragment.Companion;
                createFragment.getViewModel().clearUploadState();
                return;
            }
            case 1: {
                CreateFragment.Companion companion = CreateFragment.Companion;
                LocalTime planTime = ((CreateUiState) createFragment.getViewModel().getUiState().getValue()).getPlanTime();
                // With no saved plan time, the picker starts at the next whole hour. 14:37 becomes
                // 15:00, and 23:37 wraps to 00:00 because LocalTime rolls past midnight.
                if (planTime == null) {
                    planTime = LocalTime.now().plusHours(1L).withMinute(0);
                }
                boolean is24HourFormat = DateFormat.is24HourFormat(createFragment.n0());
                // The constructor gets 1 when the device uses 24-hour format, otherwise 0.
                com.google.android.material.timepicker.l_2 timeModel = new com.google.android.material.timepicker.l_2(is24HourFormat ? 1 : 0);
                timeModel.e(0);
                timeModel.m = 0;
                timeModel.j = 0;
                int hour = planTime.getHour();
                // For 15:00, m becomes 1 and j gets the full 0–23 hour, 15. Any hour below 12
                // gives m 0.
                timeModel.m = hour < 12 ? 0 : 1;
                timeModel.j = hour;
                timeModel.e(planTime.getMinute());
                int i = AppResources.StringRes.create_plan_time_add;
                com.google.android.material.timepicker.i picker = new com.google.android.material.timepicker.i();
                Bundle bundle = new Bundle();
                bundle.putParcelable("TIME_PICKER_TIME_MODEL", timeModel);
                bundle.putInt("TIME_PICKER_TITLE_RES", i);
                bundle.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0);
                bundle.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0);
                bundle.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0);
                picker.r0(bundle);
                picker.w.add(new MultiClickListener(createFragment, 0, picker));
                // The picker is passed the tag "plan_time".
                picker.x0(createFragment.i(), "plan_time");
                return;
            }
            case 2: {
                CreateFragment.Companion companion = CreateFragment.Companion;
                createFragment.getViewModel().setTime(null);
                return;
            }
            case 3:
                CreateFragment.launchCamera(createFragment);
                return;
            case 4: {
                CreateFragment.Companion companion = CreateFragment.Companion;
                createFragment.getViewModel().retakePhoto();
                return;
            }
            case 5: {
                CreateFragment.Companion companion = CreateFragment.Companion;
                createFragment.getViewModel().retryUpload();
                return;
            }
            case 6: {
                CreateFragment.Companion companion = CreateFragment.Companion;
                e9.l_2.D(createFragment).n(AppResources.IdRes.membershipFragment, null, null);
                return;
            }
            default: {
                CreateFragment.Companion companion = CreateFragment.Companion;
                CreateUiState createUiState = (CreateUiState) createFragment.getViewModel().getUiState().getValue();
                // A send click is ignored while canSend() is false.
                if (createUiState.canSend()) {
                    // The keyboard is hidden before either the direct submit or the nudge.
                    createFragment.hideKeyboard();
                    // The where field takes part only for WHOS_IN moments. Every other kind
                    // contributes an empty part instead.
                    Iterable parts = r7.k_2.h0(new String[]{createUiState.getText(), createUiState.getKind() == MomentKind.WHOS_IN ? createUiState.getWhere() : ""});
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : parts) {
                        // Parts for which G0 holds are dropped, and the rest are combined into
                        // joined with a newline separator.
                        if (!m8.e_2.G0((String) obj)) {
                            arrayList.add(obj);
                        }
                    }
                    String joined = r7.j_2.z0(arrayList, "\n", null, null, null, 62);
                    // When joined satisfies G0, submit runs at once. Otherwise the nudge dialog
                    // receives joined and a CreateFragmentFunction with variant 1 as its callback.
                    if (m8.e_2.G0(joined)) {
                        createFragment.getViewModel().submit();
                        return;
                    }
                    CreateFragmentFunction createFragmentFunction = new CreateFragmentFunction(createFragment, 1);
                    NudgeDialogHelper.INSTANCE.getClass();
                    NudgeDialogHelper.showNudge(createFragment, joined, createFragmentFunction);
                    return;
                }
                return;
            }
        }
    }
}
