package com.calvara.app.feature.circlealert.session

import kotlinx.coroutines.CoroutineScope

/** Suspends until the upload signal delivers its next value; the value itself is not used. */
internal val CircleAlertCoordinator.awaitUploadSignal: suspend CoroutineScope.() -> Unit
    get() = { uploadSignal.receive() }
