package app.request

/**
 * A map of parameter keys and values.
 */
class Parameters(
    /**
     * The entries contained in this [Parameters] instance.
     */
    val entries: Map<String, Any?>,
) : Iterable<Pair<String, String?>> {

    override fun iterator(): Iterator<Pair<String, String?>> {
        // The whole map is converted before the iterator is returned, so one non-null value makes
        // iterator() itself throw before any pair is seen. An empty map yields an empty iterator.
        return entries.map { (key, value) ->
            // Only null values are supported; any other value is rejected.
            if (value != null) throw ClassCastException()
            key to null
        }
            .iterator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Parameters && entries == other.entries
    }

    override fun hashCode(): Int {
        return entries.hashCode()
    }

    override fun toString(): String {
        return "Parameters(entries=$entries)"
    }

    companion object {
        /**
         * An empty [Parameters] instance.
         */
        @JvmField
        val EMPTY: Parameters = Parameters(emptyMap())
    }
}
