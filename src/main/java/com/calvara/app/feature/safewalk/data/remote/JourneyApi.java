package com.calvara.app.feature.safewalk.data.remote;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import kotlin.coroutines.Continuation;

/** Retrofit surface for Journeys **/
public interface JourneyApi {

  /** The user's journeys. **/
  @GET("api/journeys")
  Object getHistory(Continuation<? super List<JourneyDto>> continuation);

  /** Starts a new journey. */
  @POST("api/journeys")
  Object start(
      @Body StartJourneyRequestDto request, Continuation<? super JourneyDto> continuation);

  /** Records a check-in on the journey. */
  @POST("api/journeys/{id}/check-ins")
  Object checkIn(@Path("id") long id, Continuation<? super JourneyDto> continuation);

  /**
   * Completes the journey with the given id; like cancel it uses PUT, while start and
   * checkIn use POST.
   */
  @PUT("api/journeys/{id}/complete")
  Object complete(@Path("id") long id, Continuation<? super JourneyDto> continuation);

  /** Cancels the journey. */
  @PUT("api/journeys/{id}/cancel")
  Object cancel(@Path("id") long id, Continuation<? super JourneyDto> continuation);
}
