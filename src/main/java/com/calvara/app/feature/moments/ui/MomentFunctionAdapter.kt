package com.calvara.app.feature.moments.ui

import android.content.Context
import java.time.Instant
import java.time.ZoneOffset

/**
 * Function adapter. Kind [WORDS_FORMATTER] formats [ResponseWords] with a Context
 * payload; any other kind hands a picked date (epoch millis, read as UTC) to a
 * QuestionsAdminFragment payload's view model.
 */
class MomentFunctionAdapter(
    val kind: Int,
    val payload: Any?,
) : (Any?) -> Any? {

    /**
     * Any kind other than 0 is treated as a picked date. For example, 0 millis becomes 1970-01-01
     * whatever the device zone.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // The casts throw if the payload or argument does not match the kind.
            WORDS_FORMATTER -> MomentResponseWords.formatWords((payload as Context), p1 as ResponseWords)
            else -> {
                (payload as QuestionsAdminFragment).viewModel.selectDate(
                    Instant.ofEpochMilli(p1 as Long).atZone(ZoneOffset.UTC).toLocalDate(),
                )
                // Returns Unit so the date branch still gives a non-null result.
                Unit
            }
        }

    companion object {
        private const val WORDS_FORMATTER = 0
    }
}
