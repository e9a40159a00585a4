/*
 * Pairs an account action with the verification code request it needs.
 */
package com.calvara.app.feature.account.ui

import verification.CodeRequest

data class CodeNeeded(val action: AccountAction, val request: CodeRequest)
