package com.calvara.app.testing

import backend.Backend

/** One backend replacement per test class loader on 127.0.0.1; the app's backend address setting points at it. */
object TestBackend {
    private val started: Backend by lazy { Backend().start() }

    /** Each read points the setting at this server again: Robolectric's sandboxes each hold their own. */
    val server: Backend
        get() = started.also { System.setProperty(BACKEND_PROPERTY, it.url) }

    /** The system property the app reads its backend address from (see README). */
    const val BACKEND_PROPERTY = "calvara.backend"
}
