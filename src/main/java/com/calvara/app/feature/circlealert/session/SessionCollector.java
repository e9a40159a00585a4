/*
 * Forwards each emitted auth session to the coordinator's refreshForPerson, so every new session
 * triggers a refresh before the next emission is taken.
 */
package com.calvara.app.feature.circlealert.session;

import com.calvara.app.feature.auth.domain.AuthSession;

final class SessionCollector<T> implements q8.FlowCollector {
   final CircleAlertCoordinator this$0;

   public SessionCollector(CircleAlertCoordinator coordinator) {
      this.this$0 = coordinator;
   }

   @Override
   public final Object emit(Object value, u7.Continuation continuation) {
      Object outcome = CircleAlertCoordinator.refreshForPerson(this.this$0, (AuthSession)value, continuation);
      // The suspension marker is passed through so the flow waits; any other outcome is replaced
      // by Unit.
      return outcome == v7.CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : q7.Unit.INSTANCE;
   }
}
