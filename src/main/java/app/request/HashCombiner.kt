package app.request

/** Builds a notification thread key from a prefix and an id. */
object HashCombiner {
    fun combine(prefix: String, id: String): String = prefix + id
}
