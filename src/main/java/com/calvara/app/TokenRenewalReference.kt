/*
 * Calls renewToken on the given AccountDataSource and returns its result.
 */
package com.calvara.app

import app.session.expiry.AccountDataSource

private class TokenRenewalReference(private val receiver: AccountDataSource) {
    suspend operator fun invoke() = receiver.renewToken()
}
