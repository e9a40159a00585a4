package com.calvara.app.feature.moments.data.remote

import app.moments.PlanPerson

/**
 * A person as sent by the server. [toDomain] returns null for a blank name and drops any other
 * field that fails validation.
 */
internal data class PersonDto(
    val ref: String? = null,
    val name: String? = null,
    val profileId: String? = null,
    val photo: String? = null,
    val programme: String? = null,
    val year: Int? = null,
    val myPeople: Boolean? = null,
) {
    /**
     * A name that is null or only whitespace rejects the whole person; other bad fields become
     * null instead.
     */
    fun toDomain(): PlanPerson? {
        val cleanName = name?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // A missing myPeople counts as false, and a year outside 2000..2100 is dropped.
        return PlanPerson(
            ref = ref.uuid(),
            name = cleanName,
            profileId = profileId.uuid(),
            photo = photo.uuid(),
            programme = programme?.takeIf { it.matches(CODE) },
            year = year?.takeIf { it in 2000..2100 },
            myPeople = myPeople == true,
        )
    }
}
