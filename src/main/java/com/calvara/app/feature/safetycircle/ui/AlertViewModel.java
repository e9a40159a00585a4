/*
 * Backs the SOS alert screen. It loads one CircleSos by id through an injected suspend loader and
 * publishes the outcome as CircleState, starting from Loading. At most one watch coroutine runs at
 * a time: startWatching cancels any earlier job before launching WatchSosLambda, and stopWatching
 * cancels it and clears the reference. The lambda reaches the loader and the mutable state through
 * the static accessors.
 */
package com.calvara.app.feature.safetycircle.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import com.calvara.app.core.network.ApiResult;
import com.calvara.app.feature.safetycircle.data.CircleSos;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AlertViewModel extends ViewModel {
    public static final AlertViewModelCompanion Companion = new AlertViewModelCompanion(0);
    /**
     * 15000 milliseconds, that is, 15 seconds.
     */
    public static final long REFRESH_MS = 15000;
    private final MutableStateFlow<CircleState> _state;
    /**
     * A suspend loader that takes an id and a continuation; read(long, …) forwards to it.
     */
    private final Function2 read;
    private final StateFlow<CircleState> state;
    private Job watching;

    public AlertViewModel(Function2 read) {
        this.read = read;
        // Starts in Loading, so the first value collectors receive is Loading rather than an empty
        // state.
        this._state = StateFlowKt.MutableStateFlow(CircleState.Loading.INSTANCE);
        // A read-only view of _state; writes go through getMutableState or the static accessor.
        this.state = FlowKt.asStateFlow(this._state);
    }

    /**
     * Static accessors give WatchSosLambda, a separate class, access to the private fields.
     */
    public static final Function2 access$getRead$p(AlertViewModel viewModel) {
        return viewModel.read;
    }

    public static final MutableStateFlow<CircleState> access$get_state$p(AlertViewModel viewModel) {
        return viewModel._state;
    }

    public final MutableStateFlow<CircleState> getMutableState() {
        return this._state;
    }

    public final Object read(long id, Continuation<? super ApiResult<CircleSos>> continuation) {
        // The long id is boxed to a Long when passed through the untyped Function2.
        return this.read.invoke(id, continuation);
    }

    public final StateFlow<CircleState> getState() {
        return this.state;
    }

    public final void startWatching(long id) {
        // Cancelling the earlier job first keeps a single watcher. Calling startWatching(1) and
        // then startWatching(2) leaves only id 2 being watched.
        Job job = this.watching;
        if (job != null) {
            job.cancel(null);
        }
        // The job is tied to viewModelScope, so clearing the ViewModel also cancels it.
        this.watching = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WatchSosLambda(this, id));
    }

    public final void stopWatching() {
        Job job = this.watching;
        if (job != null) {
            job.cancel(null);
        }
        // Nulling the reference means a second stopWatching finds no job and does nothing.
        this.watching = null;
    }

    public static final class AlertViewModelCompanion {
        private AlertViewModelCompanion() {
        }

        /**
         * The int argument is ignored; it only reaches the private constructor.
         */
        public AlertViewModelCompanion(int marker) {
            this();
        }
    }
}
