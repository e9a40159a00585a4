/*
 * Supplies small values that need no dependencies. `invoke` returns, by kind, a parsed base URL,
 * an API-level-33 check, `Unit`, a random UUID string, or a millisecond reading taken from the
 * monotonic `nanoTime` clock.
 */
package com.calvara.app

import android.os.Build
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.UUID

/** Container providers without dependencies; [kind] selects the one [invoke] runs. */
class MiscProviderFactory(@JvmField val kind: Int) : () -> Any {
    constructor(container: AppContainer) : this(0)

    override fun invoke(): Any = when (kind) {
        0 -> AppContainer.baseUrl().toHttpUrl()
        1 -> Build.VERSION.SDK_INT >= 33
        2 -> Unit
        3 -> UUID.randomUUID().toString()
        4 -> System.nanoTime() / 1_000_000
        5 -> System.nanoTime() / 1_000_000
        else -> Unit
    }
}
