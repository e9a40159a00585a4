package com.calvara.app.social

import com.calvara.app.safety.SafetyApi

/** A signed-in person named [name]: the safety tests' client (Retrofit and ApiClient as AppContainer builds them). */
fun kit(name: String = "Member") = SafetyApi(nextPhone()).also { it.account.name = name }

private var phones = 9300000000L
fun nextPhone() = "+91${phones++}"
