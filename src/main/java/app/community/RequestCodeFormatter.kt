package app.community

import com.calvara.app.feature.membership.data.RemoteStaffRepository

/** A verification or relink code in the form staff type it, or null when it is not a valid code. */
object RequestCodeFormatter {
    fun format(code: String?): String? = RemoteStaffRepository.normalizeCode(code)
}
