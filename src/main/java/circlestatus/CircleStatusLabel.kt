package circlestatus

import androidx.annotation.StringRes
import java.time.Instant

/** What a circle member's row says about an alert: a label, formatted with [at] when it has one. */
data class CircleStatusLabel(
    @StringRes val label: Int,
    val at: Instant?,
)
