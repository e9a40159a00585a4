package com.calvara.app.feature.safetycircle.ui

import com.calvara.app.feature.safetycircle.data.CircleInAppRepository

/** The repository's load by id, as a suspend function value. */
internal fun CircleInAppRepository.byIdLoader(): suspend (Long) -> Any? = this::alert
