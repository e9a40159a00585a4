package confirmation

/** A typed confirmation code for the code request [id]. */
data class AccountConfirmation(val id: String, val code: String) {
    override fun toString(): String = "AccountConfirmation(<hidden>)"
}
