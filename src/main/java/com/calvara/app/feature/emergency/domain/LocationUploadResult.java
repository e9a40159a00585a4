/*
 * Value holder for an upload's two counts, received and stored, with equality, hashing and text
 * built from both fields.
 */
package com.calvara.app.feature.emergency.domain;

public final class LocationUploadResult {
   private final int received;
   private final int stored;

   public LocationUploadResult(int received, int stored) {
      this.received = received;
      this.stored = stored;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LocationUploadResult)) {
         return false;
      } else {
         LocationUploadResult result = (LocationUploadResult)other;
         // Two results are equal only when both counts match, so (5, 5) and (5, 4) differ.
         if (this.received != result.received) {
            return false;
         } else {
            return this.stored == result.stored;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Integer.hashCode returns the int itself, so received=2 and stored=3 hash to 2*31+3 = 65.
      return Integer.hashCode(this.received) * 31 + Integer.hashCode(this.stored);
   }

   @Override
   public final String toString() {
      // Produces text such as LocationUploadResult(received=5, stored=4).
      int receivedCount = this.received;
      int storedCount = this.stored;
      StringBuilder builder = new StringBuilder("LocationUploadResult(received=");
      builder.append(receivedCount);
      builder.append(", stored=");
      builder.append(storedCount);
      builder.append(")");
      return builder.toString();
   }
}
