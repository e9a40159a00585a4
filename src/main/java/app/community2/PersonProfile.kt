/*
 * Profile fields plus a relationship state; bio, programme, year and photo may be null.
 */
package app.community2

data class PersonProfile(
    val publicId: String,
    val handle: String,
    val displayName: String,
    val bio: String?,
    val programme: String?,
    val graduationYear: Int?,
    val relationship: RelationshipState,
    val photo: String?
)
