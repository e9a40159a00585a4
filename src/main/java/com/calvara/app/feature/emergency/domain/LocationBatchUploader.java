/*
 * Contract for sending one emergency's location points in a single call, returning an ApiResult
 * with received and stored counts.
 */
package com.calvara.app.feature.emergency.domain;

import com.calvara.app.core.network.ApiResult;
import java.util.List;
import kotlin.coroutines.Continuation;

public interface LocationBatchUploader {
   LocationBatchUploader.Companion Companion = LocationBatchUploader.Companion.$$INSTANCE;
   /**
    * Same limit as Companion.MAX_BATCH_SIZE, 50 points; the two constants are declared apart and
    * must be changed together.
    */
   int MAX_BATCH_SIZE = 50;

   Object uploadBatch(long emergencyId, List<EmergencyLocationPoint> locations, Continuation<? super ApiResult<LocationUploadResult>> continuation);

   final class Companion {
      public static final int MAX_BATCH_SIZE = 50;
      static final LocationBatchUploader.Companion $$INSTANCE = new LocationBatchUploader.Companion();

      private Companion() {
      }
   }
}
