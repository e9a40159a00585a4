package app.moments

/** An uploaded photo: its media id ([mediaId]) and its dimensions. */
data class UploadedPhoto(val mediaId: String, val width: Int, val height: Int) {
    /** Same photo, with the dimensions given first. */
    constructor(width: Int, height: Int, mediaId: String) : this(mediaId, width, height)
}
