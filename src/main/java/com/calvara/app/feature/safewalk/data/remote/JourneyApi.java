package com.calvara.app.feature.safewalk.data.remote;

import java.util.List;

import n9.a_2;
import n9.f_2;
import n9.o_2;
import n9.p_2;
import n9.s_2;

import u7.d_2;

/** Retrofit surface for Journeys **/
public interface JourneyApi {

  /** The user's journeys. **/
  @f_2("api/journeys")
  Object getHistory(d_2<? super List<JourneyDto>> continuation);

  /** Starts a new journey. */
  @o_2("api/journeys")
  Object start(
      @a_2 StartJourneyRequestDto request, d_2<? super JourneyDto> continuation);

  /** Records a check-in on the journey. */
  @o_2("api/journeys/{id}/check-ins")
  Object checkIn(@s_2("id") long id, d_2<? super JourneyDto> continuation);

  /**
   * Completes the journey with the given id; like cancel it uses the p_2 mapping, while start and
   * checkIn use o_2.
   */
  @p_2("api/journeys/{id}/complete")
  Object complete(@s_2("id") long id, d_2<? super JourneyDto> continuation);

  /** Cancels the journey. */
  @p_2("api/journeys/{id}/cancel")
  Object cancel(@s_2("id") long id, d_2<? super JourneyDto> continuation);
}
