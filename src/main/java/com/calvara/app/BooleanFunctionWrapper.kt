package com.calvara.app

/**
 * Wraps a boolean function so it can be passed where a single-method callback is
 * expected. Two wrappers are equal when they wrap the same function.
 */
class BooleanFunctionWrapper(
    private val function: () -> Boolean
) {

    fun invokeForBoolean(): Boolean = function()

    /**
     * Equality follows the wrapped function, so two wrappers of one instance match, while
     * separately created lambdas with the same body do not.
     */
    override fun equals(other: Any?): Boolean =
        other is BooleanFunctionWrapper && function == other.function

    /**
     * Kept consistent with equals by hashing the same function.
     */
    override fun hashCode(): Int = function.hashCode()
}
