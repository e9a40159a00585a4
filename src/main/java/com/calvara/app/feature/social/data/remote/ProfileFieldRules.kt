package com.calvara.app.feature.social.data.remote

import com.calvara.app.feature.moments.data.remote.MomentDtosKt
import com.calvara.app.feature.moderation.data.remote.PROGRAMME

/** A photo key is a stored photo's id (a lowercase UUID); anything else is dropped. */
internal fun String?.photoKey(): String? = MomentDtosKt.uuid(this)

/** A programme code as the moderation views read it; anything else is dropped. */
internal fun String?.code(): String? = this?.takeIf { PROGRAMME.matches(it) }

/** A graduation year in the range the moderation views accept; anything else is dropped. */
internal fun Int?.year(): Int? = this?.takeIf { it in 1990..2100 }
