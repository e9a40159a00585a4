/*
 * Handles the buttons of CreateFragment, one branch per variant. Most branches forward a single
 * call to the fragment's CreateViewModel. Variant 1 opens a time picker seeded from the current UI
 * state, and variant 6 navigates to the membership screen. Any variant above 6 runs the send flow:
 * it reads the latest CreateUiState, then either submits at once or first shows a nudge dialog
 * with the text about to be posted.
 */
package com.calvara.app.feature.moments.ui;

import android.text.format.DateFormat;
import android.view.View;

import com.calvara.app.AppResources;
import com.calvara.app.feature.social.ui.NudgeDialogHelper;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import androidx.navigation.fragment.NavHostFragment;
import app.moments.MomentKind;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.time.LocalTime;
import java.util.ArrayList;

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
                createFragment.getViewModel().clearQuestion();
                return;
            }
            case 1: {
                LocalTime planTime = ((CreateUiState) createFragment.getViewModel().getUiState().getValue()).getPlanTime();
                // With no plan time set, the picker starts at the next whole hour. For example,
                // 14:37 becomes 15:37 and then 15:00. From 23:xx, LocalTime wraps to 00:00.
                if (planTime == null) {
                    planTime = LocalTime.now().plusHours(1L).withMinute(0);
                }
                boolean is24HourFormat = DateFormat.is24HourFormat(createFragment.requireContext());
                int hour = planTime.getHour();
                // The picker uses the 24-hour clock when the device does, otherwise the 12-hour one.
                MaterialTimePicker picker = new MaterialTimePicker.Builder()
                        .setTimeFormat(is24HourFormat ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                        .setHour(hour)
                        .setMinute(planTime.getMinute())
                        .setTitleText(AppResources.Strings.create_plan_time_add)
                        .build();
                // Confirming the picker is handled by a MultiClickListener with variant 0, which
                // is given this picker.
                picker.addOnPositiveButtonClickListener(new MultiClickListener(createFragment, 0, picker));
                // The picker is shown in the fragment's child fragment manager under the tag
                // plan_time.
                picker.show(createFragment.getChildFragmentManager(), "plan_time");
                return;
            }
            case 2: {
                // Passing null clears the plan time. The next time-picker click then falls back to
                // the next whole hour.
                createFragment.getViewModel().setTime(null);
                return;
            }
            case 3:
                createFragment.takePicture();
                return;
            case 4: {
                createFragment.getViewModel().retakePhoto();
                return;
            }
            case 5: {
                createFragment.getViewModel().retryUpload();
                return;
            }
            case 6: {
                NavHostFragment.findNavController(createFragment).navigate(AppResources.Id.membershipFragment, null, null);
                return;
            }
            default: {
                CreateUiState createUiState = (CreateUiState) createFragment.getViewModel().getUiState().getValue();
                // When canSend is false, the send click does nothing.
                if (createUiState.getCanSend()) {
                    // The keyboard is hidden before either the immediate submit or the nudge
                    // dialog.
                    createFragment.hideKeyboard();
                    // The where field only counts for WHOS_IN moments. Other kinds put an empty
                    // string in its place, which the blank filter then removes. For example, text
                    // "Hi" with where "Park" gives "Hi\nPark", but only for WHOS_IN.
                    Iterable parts = CollectionsKt.listOf(new String[]{createUiState.getText(), createUiState.getKind() == MomentKind.WHOS_IN ? createUiState.getWhere() : ""});
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : parts) {
                        // Blank parts are dropped, and the rest are joined with a newline
                        // separator.
                        if (!StringsKt.isBlank((String) obj)) {
                            arrayList.add(obj);
                        }
                    }
                    // The limit of -1 means no part is cut, so the "..." truncation marker is
                    // never used.
                    String joined = CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", null);
                    // When joined is blank, submit runs at once. Otherwise the nudge dialog
                    // receives joined and a CreateFragmentFunction with variant 1 as its callback.
                    if (StringsKt.isBlank(joined)) {
                        createFragment.getViewModel().submit();
                        return;
                    }
                    CreateFragmentFunction createFragmentFunction = new CreateFragmentFunction(createFragment, 1);
                    NudgeDialogHelper.INSTANCE.getClass();
                    NudgeDialogHelper.showNudge(createFragment, joined, (kotlin.jvm.functions.Function0) createFragmentFunction);
                    return;
                }
                return;
            }
        }
    }
}
