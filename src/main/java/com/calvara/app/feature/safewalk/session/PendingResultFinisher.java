/*
 * Zero-argument callback that finishes a broadcast's PendingResult and returns Unit. The kind
 * field picks a branch, but every branch, including any unlisted kind, makes the same single
 * finish call.
 */
package com.calvara.app.feature.safewalk.session;

import android.content.BroadcastReceiver;

public final class PendingResultFinisher implements kotlin.jvm.functions.Function0<Object> {
  public final int kind;
  public final BroadcastReceiver.PendingResult pendingResult;

  public PendingResultFinisher(BroadcastReceiver.PendingResult pendingResult, int kind) {
    this.kind = kind;
    this.pendingResult = pendingResult;
  }

  @Override
  public final Object invoke() {
    int kind = this.kind;
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    BroadcastReceiver.PendingResult pendingResult = this.pendingResult;
    // Kinds 0, 1 and any other value behave identically. Android throws if finish runs twice on
    // one pending result, so each instance should be invoked once.
    switch (kind) {
      case 0:
        {
          pendingResult.finish();
          return unit;
        }
      case 1:
        {
          pendingResult.finish();
          return unit;
        }
      default:
        {
          pendingResult.finish();
          return unit;
        }
    }
  }
}
