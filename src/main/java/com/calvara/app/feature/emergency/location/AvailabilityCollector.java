/*
 * Reacts to each availability flag: it updates the sharing state every time, and sends Unit to
 * signal only when the flag is true.
 */
package com.calvara.app.feature.emergency.location;

final class AvailabilityCollector<T> implements q8.FlowCollector {
   final EmergencyLocationSharing this$0;
   final p8.i signal;

   public AvailabilityCollector(EmergencyLocationSharing sharing, p8.i signal) {
      this.this$0 = sharing;
      this.signal = signal;
   }

   @Override
   public final Object emit(Object value, u7.Continuation continuation) {
      boolean available = (Boolean)value;
      this.this$0.updateState(new SharingStateTransform(0, available));
      // value is reused to hold Unit, which is both what goes to signal and what emit returns.
      value = q7.Unit.INSTANCE;
      if (available) {
         this.signal.k(value);
      }

      return value;
   }
}
