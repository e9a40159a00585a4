package com.calvara.app.feature.auth.data

internal class RemoteAuthPoller {

	// Accepts the value and does nothing with it.
	suspend operator fun invoke(requestId: Long) {
	}
}
