/*
 * Maps a moment's relative day and optional time of day to a string resource id. It also declares
 * the day pick and the combined day, date and time used for social plans.
 */
package com.calvara.app.feature.moments.ui

import com.calvara.app.AppResources
import app.moments.MomentWhen
import app.moments.RelativeDay
import app.moments.TimeOfDay
import java.time.LocalDate
import java.time.LocalTime

/** Human time labels for moments and social plans. */
object MomentLabels {

  /**
   * Only TODAY and YESTERDAY are split by time of day, and a null time gives the plain day label.
   * For example, YESTERDAY with EVENING gives moment_when_yesterday_evening.
   */
  fun labelFor(momentWhen: MomentWhen): Int {
    val time = momentWhen.timeOfDay
    return when (momentWhen.relativeDay) {
      RelativeDay.TODAY -> when (time) {
        null -> AppResources.Strings.moment_when_today
        TimeOfDay.MORNING -> AppResources.Strings.moment_when_today_morning
        TimeOfDay.AFTERNOON -> AppResources.Strings.moment_when_today_afternoon
        TimeOfDay.EVENING -> AppResources.Strings.moment_when_today_evening
        TimeOfDay.NIGHT -> AppResources.Strings.moment_when_today_night
      }
      RelativeDay.YESTERDAY -> when (time) {
        null -> AppResources.Strings.moment_when_yesterday
        TimeOfDay.MORNING -> AppResources.Strings.moment_when_yesterday_morning
        TimeOfDay.AFTERNOON -> AppResources.Strings.moment_when_yesterday_afternoon
        TimeOfDay.EVENING -> AppResources.Strings.moment_when_yesterday_evening
        TimeOfDay.NIGHT -> AppResources.Strings.moment_when_yesterday_night
      }
      // The coarser days ignore timeOfDay, so THIS_WEEK with MORNING still gives
      // moment_when_this_week.
      RelativeDay.THIS_WEEK -> AppResources.Strings.moment_when_this_week
      RelativeDay.THIS_MONTH -> AppResources.Strings.moment_when_this_month
      RelativeDay.EARLIER -> AppResources.Strings.moment_when_earlier
    }
  }

  /** Day picks for a social plan. */
  enum class PlanDay { TODAY, TOMORROW, OTHER }

  /** A social plan's day, date and time. */
  data class PlanTime(val day: PlanDay, val date: LocalDate, val time: LocalTime)
}
