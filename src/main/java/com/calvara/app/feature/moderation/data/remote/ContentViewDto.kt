package com.calvara.app.feature.moderation.data.remote

import app.moderation.CaseContent
import app.moderation.CasePhoto
import app.moderation.PersonInfo
import java.time.Instant

/**
 * The `content` object of a moderation case as received from the server. [toDomain] maps it to
 * [CaseContent].
 */
internal data class ContentViewDto(
    val kind: String? = null,
    val audience: String? = null,
    val body: String? = null,
    val planAt: String? = null,
    val planWhere: String? = null,
    val question: String? = null,
    val photo: CasePhotoDto? = null,
    val person: PersonInfoDto? = null,
    val more: String? = null,
    val conversation: ConversationContextDto? = null,
) {
    /**
     * The domain content. Values outside the known sets, blank optional text, unparseable dates
     * and photos without a positive size are dropped.
     */
    fun toDomain(): CaseContent = CaseContent(
        kind = kind?.takeIf { it in setOf("SAY", "WHOS_IN", "MESSAGE") },
        audience = audience?.takeIf { it in setOf("COMMUNITY", "MY_PEOPLE") },
        body = body,
        planAt = planAt?.let { runCatching { Instant.parse(it) }.getOrNull() },
        planWhere = planWhere?.takeIf { it.isNotBlank() },
        question = question?.takeIf { it.isNotBlank() },
        photo = photo?.let {
            // A missing width or height counts as 0, so a photo without both dimensions is dropped
            // rather than given a guessed size.
            val width = it.width ?: 0
            val height = it.height ?: 0
            // Both sides must be positive: a 0x480 photo yields null, not a CasePhoto.
            if (width > 0 && height > 0) CasePhoto(width, height) else null
        },
        person = person?.let {
            // A present person is always kept; missing name and handle become empty strings, a
            // year such as 1989 becomes null, and hasPhoto is true only for an explicit true.
            PersonInfo(
                displayName = it.displayName ?: "",
                handle = it.handle ?: "",
                bio = it.bio,
                // Only a recognised programme is kept.
                programme = it.programme?.takeIf { p -> PROGRAMME.matches(p) },
                graduationYear = it.graduationYear?.takeIf { y -> y in 1990..2100 },
                hasPhoto = it.hasPhoto == true,
            )
        },
        more = more?.takeIf { it.isNotBlank() },
        conversation = conversation?.toDomain(),
    )
}
