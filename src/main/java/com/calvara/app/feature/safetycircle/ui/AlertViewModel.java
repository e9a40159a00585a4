package com.calvara.app.feature.safetycircle.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

public final class AlertViewModel extends ViewModel {
    public static final AlertViewModelCompanion Companion = new AlertViewModelCompanion(0);
    /**
     * 15000 ms is 15 seconds between refreshes.
     */
    public static final long REFRESH_MS = 15000;
    private final q8.h0_2 _state;
    private final d8.p_2 read;
    private final q8.r0_2 state;
    private n8.v0_2 watching;

    public AlertViewModel(d8.p_2 read) {
        this.read = read;
        // State starts as Loading.
        this._state = q8.j_2.b(CircleState.Loading.INSTANCE);
        this.state = new q8.j0_2((q8.t0_2) this._state);
    }

    public static final d8.p_2 access$getRead$p(AlertViewModel viewModel) {
        return viewModel.read;
    }

    public static final q8.h0_2 access$get_state$p(AlertViewModel viewModel) {
        return viewModel._state;
    }

    public final q8.r0_2 getState() {
        return this.state;
    }

    /**
     * Any earlier watch is cancelled first, so at most one id is watched at a time; calling again
     * with the same id restarts it.
     */
    public final void startWatching(long id) {
        n8.v0_2 job = this.watching;
        if (job != null) {
            job.d(null);
        }
        this.watching = n8.w_2.n(ViewModelKt.getViewModelScope(this), null, new WatchSosLambda(this, id, null), 3);
    }

    /**
     * When no watch is running this only clears the field.
     */
    public final void stopWatching() {
        n8.v0_2 job = this.watching;
        if (job != null) {
            job.d(null);
        }
        this.watching = null;
    }

    public static final class AlertViewModelCompanion {
        private AlertViewModelCompanion() {
        }

        public AlertViewModelCompanion(int marker) {
            this();
        }
    }
}
