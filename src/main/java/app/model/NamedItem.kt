/*
 * Abstract base for named items; toString always returns the name.
 */
package app.model

abstract class NamedItem(val name: String, val enabled: Boolean) {
    var group: Group? = null
    /**
     * Starts at -1 until assigned.
     */
    var timestamp: Long = -1
    abstract val size: Long

    final override fun toString() = name
}
