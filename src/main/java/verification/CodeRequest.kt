package verification

/** A confirmation code request: [id] names it, [phone] is where the code went, [sent] whether one was sent now. */
data class CodeRequest(val id: String, val phone: String?, val sent: Boolean, val resendInSeconds: Long) {
    override fun toString(): String = "CodeRequest(<hidden>, sent=$sent)"
}
