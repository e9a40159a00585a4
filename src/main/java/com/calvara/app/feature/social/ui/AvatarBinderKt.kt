package com.calvara.app.feature.social.ui

import androidx.fragment.app.Fragment
import com.calvara.app.appContainer

/** Creates one avatar binder from the app dependency container. */
fun Fragment.createAvatarBinder(): AvatarBinder = AvatarBinder(
    loader = appContainer().imageLoader,
    personPhotoUrl = PersonPhotoUrlFunction(appContainer().momentRepository)
)
