package com.calvara.app

/**
 * A function that always returns false.
 */
object ReturnFalseFunction : () -> Boolean {
    /**
     * Being an object, this is a single shared instance, so every wrapper of it compares equal.
     */
    override fun invoke(): Boolean = false
}
