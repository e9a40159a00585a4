package com.calvara.app.feature.safewalk.push;

import com.calvara.app.core.push.PushDecision;

import n8.f_2;
import n8.h_2;

import q7.n_2;

/** Resumes the suspended push transform with no further decision, if it is still active. */
final class ResumeContinuationAction implements d8.a_2 {
  final f_2 continuation;

  public ResumeContinuationAction(h_2 continuation) {
    this.continuation = continuation;
  }

  @Override
  public final Object b() {
    // Resumes only while a() holds; otherwise it returns unit and leaves the continuation alone.
    if (continuation.a()) {
      continuation.resumeWith(PushDecision.Nothing.INSTANCE);
    }
    return n_2.a;
  }
}
