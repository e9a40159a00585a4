package com.calvara.app.feature.membership.data.remote

// ---- Request bodies -------------------------------------------------------

data class StartRequestDto(
    val method: String,
    val rollNumber: String,
    val programme: String,
    val graduationYear: Int,
) {
    /** Keeps [rollNumber] out of any log line that prints this object. */
    override fun toString(): String =
        "StartRequestDto(method=$method, programme=$programme, graduationYear=$graduationYear, " +
            "rollNumber=<hidden>)"
}
