package com.calvara.app.feature.moments.ui

import app.moments.PlanPerson

/** One people row: the person plus the actions offered for them. */
data class PeopleRow(
  val person: PlanPerson,
  val actions: List<ResponseAction>,
)
