package app.moderation

/** The size of the photo on a case; the photo itself loads only on demand. */
data class CasePhoto(val width: Int, val height: Int)
