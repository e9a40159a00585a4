package app.moments

/** A moment's photo size, in pixels. */
data class Photo(val width: Int, val height: Int) {
    val ratio: Float get() = width.toFloat() / height
}
