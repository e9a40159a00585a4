package com.calvara.app.feature.moments.data.remote

import app.moments.PlanPeople
import app.moments.PlanPerson

/**
 * The people on each side of a Who's-in moment. Every list is optional; a missing list maps to
 * an empty one.
 */
internal data class PeopleDto(
    val same: List<PersonDto>? = null,
    val sayMore: List<PersonDto>? = null,
    val asking: List<PersonDto>? = null,
    val setAside: List<PersonDto>? = null,
    /** The identifier is backtick-escaped because `in` is a Kotlin hard keyword. */
    val `in`: List<PersonDto>? = null,
) {
    /**
     * The safe call skips null entries and mapNotNull drops any null result, keeping the order of
     * the rest.
     */
    private fun List<PersonDto>?.list(): List<PlanPerson> =
        orEmpty().mapNotNull { it?.toDomain() }

    /**
     * Each side maps on its own, so one missing list leaves the others intact.
     */
    fun toDomain(): PlanPeople = PlanPeople(
        same = same.list(),
        sayMore = sayMore.list(),
        asking = asking.list(),
        setAside = setAside.list(),
        inPlan = `in`.list(),
    )
}
