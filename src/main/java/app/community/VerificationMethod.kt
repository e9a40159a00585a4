package app.community

/** How a member is verified: shown in person to a verifier, or by a photo of the ID card. */
enum class VerificationMethod { IN_PERSON, ID_PHOTO }
