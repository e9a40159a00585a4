package com.calvara.app.feature.safewalk.push;

import com.calvara.app.core.push.PushDecision;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

/** Resumes the suspended push transform with no further decision, if it is still active. */
final class ResumeContinuationAction implements kotlin.jvm.functions.Function0<Unit> {
  final CancellableContinuation<? super PushDecision> continuation;

  public ResumeContinuationAction(CancellableContinuation<? super PushDecision> continuation) {
    this.continuation = continuation;
  }

  @Override
  public final Unit invoke() {
    // Resumes only while a() holds; otherwise it returns unit and leaves the continuation alone.
    if (continuation.isActive()) {
      continuation.resumeWith(PushDecision.Nothing.INSTANCE);
    }
    return Unit.INSTANCE;
  }
}
