/*
 * Turns a push payload into a delayed empty decision. The subject is read as a delay and handed to
 * the walk's scheduleAfter, and the transform stays suspended until that callback resumes it with
 * PushDecision.Nothing. A subject that is not a number, or is zero or negative, returns Nothing at
 * once without suspending or scheduling anything.
 */
package com.calvara.app.feature.safewalk.push;

import com.calvara.app.core.push.PushDecision;
import com.calvara.app.core.push.PushEventTransform;
import com.calvara.app.core.push.PushPayload;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Parses the payload subject as a positive number and hands it to the walk, suspending until the
 * walk calls back; anything else yields no decision.
 */
final class DelayedResultHandler implements PushEventTransform {
  final WalkPushHandler handler;

  public DelayedResultHandler(WalkPushHandler handler) {
    this.handler = handler;
  }

  @Override
  public final Object transform(PushPayload payload, Continuation<? super PushDecision> continuation) {
    Long openIn = StringsKt.toLongOrNull(payload.getSubject());
    // For example, a subject of "abc", "0" or "-5" ends here, while "1500" goes on to schedule.
    if (openIn == null || openIn.longValue() <= 0L) {
      return PushDecision.Nothing.INSTANCE;
    }
    long milliseconds = openIn;

    CancellableContinuationImpl<PushDecision> cancellable =
        new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
    cancellable.initCancellability();
    WalkPushHandler.getWalk(this.handler)
        .scheduleAfter(
            milliseconds,
            new ResumeContinuationAction(cancellable));
    // Returns the suspension marker while the callback is pending, or the decision directly if it
    // has already resumed.
    return cancellable.getResult();
  }
}
