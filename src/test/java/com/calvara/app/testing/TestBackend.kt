package com.calvara.app.testing

import backend.Backend

/** One backend replacement per test JVM on 127.0.0.1; the app's backend address setting points at it. */
object TestBackend {
    val server: Backend by lazy {
        Backend().start().also { System.setProperty(BACKEND_PROPERTY, it.url) }
    }

    /** The system property the app reads its backend address from (see README). */
    const val BACKEND_PROPERTY = "calvara.backend"
}
