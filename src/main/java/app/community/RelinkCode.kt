package app.community

/** A re-link code. */
data class RelinkCode(
    /** The raw code. */
    val code: String,
    val expiresInSeconds: Long,
) {
    /**
     * Hides the raw code so printing this object never reveals it.
     */
    override fun toString(): String = "RelinkCode(<hidden>, expiresInSeconds=$expiresInSeconds)"
}
