package com.calvara.app.feature.safetycircle.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

public final class RequestsViewModel extends ViewModel {
    public static final RequestsViewModelCompanion Companion = new RequestsViewModelCompanion(0);
    private final d8.p_2 accept;
    private final d8.l_2 circlesIn;
    private final d8.q_2 decline;
    private final d8.p_2 leave;
    private final q8.h0_2 _state;
    private final d8.a_2 onAccepted;
    private final d8.l_2 requests;
    private final q8.r0_2 state;

    /**
     * The five functions come from the factory; onAccepted is invoked later without arguments.
     */
    public RequestsViewModel(d8.l_2 requests, d8.l_2 circlesIn, d8.p_2 accept, d8.q_2 decline, d8.p_2 leave, NavigationAction onAccepted) {
        this.requests = requests;
        this.circlesIn = circlesIn;
        this.accept = accept;
        this.decline = decline;
        this.leave = leave;
        this.onAccepted = onAccepted;
        this._state = q8.j_2.b(new CirclesState(0));
        this.state = new q8.j0_2((q8.t0_2) this._state);
    }

    /**
     * Runs the onAccepted callback, taking no arguments.
     */
    public static void notifyAccepted(RequestsViewModel viewModel) {
        viewModel.onAccepted.b();
    }

    /**
     * These static accessors give other classes in this package access to the private fields.
     */
    public static final d8.p_2 access$getAccept$p(RequestsViewModel viewModel) {
        return viewModel.accept;
    }

    public static final d8.l_2 access$getCirclesIn$p(RequestsViewModel viewModel) {
        return viewModel.circlesIn;
    }

    public static final d8.q_2 access$getDecline$p(RequestsViewModel viewModel) {
        return viewModel.decline;
    }

    public static final d8.p_2 access$getLeave$p(RequestsViewModel viewModel) {
        return viewModel.leave;
    }

    public static final d8.l_2 access$getRequests$p(RequestsViewModel viewModel) {
        return viewModel.requests;
    }

    public static final q8.h0_2 access$get_state$p(RequestsViewModel viewModel) {
        return viewModel._state;
    }

    public final q8.r0_2 getState() {
        return this.state;
    }

    public static final class RequestsViewModelCompanion {
        public RequestsViewModelCompanion(int marker) {
            this();
        }

        private RequestsViewModelCompanion() {
        }
    }

    /**
     * Runs one action at a time: returns at once while the state is busy, and sets the state to
     * busy by compare-and-set before launching the job.
     */
    public final void launchAction(d8.a_2 onAccepted, d8.l_2 fetch) {
        if (((CirclesState) ((q8.t0_2) this._state).getValue()).isBusy()) {
            return;
        }
        q8.h0_2 mutableStateFlow = this._state;
        q8.t0_2 stateFlow;
        Object value;
        // retry until the busy state is stored atomically
        do {
            stateFlow = (q8.t0_2) mutableStateFlow;
        } while (!stateFlow.g(value = stateFlow.getValue(), CirclesState.copy$default((CirclesState) value, null, null, true, null, 7)));
        n8.w_2.n(ViewModelKt.getViewModelScope(this), null, new ActContinuation(fetch, onAccepted, this, null), 3);
    }
}
