/*
 * Wraps a string-keyed tag map, delegating equality, hashing and toString to that map.
 */
package app.request

/**
 * A set of tags.
 */
class Tags(val tags: Map<String, Any>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Map equality ignores insertion order.
        return other is app.request.Tags && tags == other.tags
    }

    override fun hashCode(): Int {
        return tags.hashCode()
    }

    override fun toString(): String {
        return "Tags(tags=$tags)"
    }

    companion object {
        @JvmField
        val EMPTY = app.request.Tags(emptyMap())
    }
}
