/*
 * Drives the circle-requests screen. Six injected functions supply the work: fetching pending
 * requests, fetching the circles the user is in, accepting, declining and leaving, plus a callback
 * run after an accept. load launches the fetch block, and launchAction marks the state busy before
 * launching an action block, so one action runs at a time. Both blocks run in viewModelScope and
 * read the injected functions and the mutable state through the static accessors.
 */
package com.calvara.app.feature.safetycircle.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import com.calvara.app.core.network.ApiResult;
import com.calvara.app.feature.safetycircle.data.CircleRequest;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class RequestsViewModel extends ViewModel {
    public static final RequestsViewModelCompanion Companion = new RequestsViewModelCompanion(0);
    /**
     * Suspend call taking a String id; forwarded by accept(String, …).
     */
    private final Function2 accept;
    private final Function1 circlesIn;
    /**
     * Suspend call taking an id and a don't-ask-again flag; forwarded by decline.
     */
    private final Function3 decline;
    private final Function2 leave;
    private final MutableStateFlow<CirclesState> _state;
    /**
     * Callback run through notifyAccepted after a successful accept.
     */
    private final Function0 onAccepted;
    private final Function1 requests;
    private final StateFlow<CirclesState> state;

    public RequestsViewModel(Function1 requests, Function1 circlesIn, Function2 accept, Function3 decline, Function2 leave, Function0 onAccepted) {
        this.requests = requests;
        this.circlesIn = circlesIn;
        this.accept = accept;
        this.decline = decline;
        this.leave = leave;
        this.onAccepted = onAccepted;
        // Starts from a default CirclesState, whose fields are set by the loading and action
        // blocks.
        this._state = StateFlowKt.MutableStateFlow(new CirclesState());
        this.state = FlowKt.asStateFlow(this._state);
    }

    /**
     * Static entry point that lets the action block run the accept callback.
     */
    public static void notifyAccepted(RequestsViewModel viewModel) {
        viewModel.onAccepted.invoke();
    }

    /**
     * Static accessors give the separate coroutine blocks access to the private functions and
     * state.
     */
    public static final Function2 access$getAccept$p(RequestsViewModel viewModel) {
        return viewModel.accept;
    }

    public static final Function1 access$getCirclesIn$p(RequestsViewModel viewModel) {
        return viewModel.circlesIn;
    }

    public static final Function3 access$getDecline$p(RequestsViewModel viewModel) {
        return viewModel.decline;
    }

    public static final Function2 access$getLeave$p(RequestsViewModel viewModel) {
        return viewModel.leave;
    }

    public static final Function1 access$getRequests$p(RequestsViewModel viewModel) {
        return viewModel.requests;
    }

    public static final MutableStateFlow<CirclesState> access$get_state$p(RequestsViewModel viewModel) {
        return viewModel._state;
    }

    public final StateFlow<CirclesState> getState() {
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
     * The onAccepted parameter hides the field of the same name; the argument, not the field, is
     * passed to the action block.
     */
    public final void launchAction(Function0 onAccepted, Function1 fetch) {
        // If an action is already running, the call returns without doing anything, so a second
        // tap during an action is dropped.
        if (this._state.getValue().getBusy()) {
            return;
        }
        MutableStateFlow<CirclesState> mutableStateFlow = this._state;
        CirclesState value;
        // retry until the busy state is stored atomically
        do {
            // compareAndSet fails if another writer changed the state in between; the loop then
            // rereads and retries. The copy changes only the busy flag to true and keeps loading,
            // requests, circles and problem.
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, value.copy(value.getLoading(), value.getRequests(), value.getCircles(), true, value.getProblem())));
        // The action block gets this view model, the fetch function and onAccepted, and runs in
        // viewModelScope, so clearing the ViewModel cancels it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, ActContinuationKt.actBlock(this, fetch, onAccepted));
    }

    /** Loads the requests and the circles in the view model's scope. */
    public final void load() {
        // The load block is launched in viewModelScope and stops if the ViewModel is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, CirclesLoadContinuationKt.loadBlock(this));
    }

    public final MutableStateFlow<CirclesState> getMutableState() {
        return this._state;
    }

    /**
     * Forwards to the injected requests function.
     */
    public final Object requests(Continuation<? super ApiResult<List<CircleRequest>>> continuation) {
        return this.requests.invoke(continuation);
    }

    /**
     * This also yields an ApiResult of a CircleRequest list, the same type as requests.
     */
    public final Object circlesIn(Continuation<? super ApiResult<List<CircleRequest>>> continuation) {
        return this.circlesIn.invoke(continuation);
    }

    public final Object accept(String id, Continuation<? super ApiResult<Unit>> continuation) {
        return this.accept.invoke(id, continuation);
    }

    /**
     * The boolean is boxed when passed through the untyped Function3.
     */
    public final Object decline(String id, boolean dontAskAgain, Continuation<? super ApiResult<Unit>> continuation) {
        return this.decline.invoke(id, dontAskAgain, continuation);
    }

    /**
     * Forwards to the injected leave function with the circle's String id.
     */
    public final Object leave(String id, Continuation<? super ApiResult<Unit>> continuation) {
        return this.leave.invoke(id, continuation);
    }
}
