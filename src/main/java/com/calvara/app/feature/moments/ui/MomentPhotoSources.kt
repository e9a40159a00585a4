package com.calvara.app.feature.moments.ui

import coil.ImageLoader

/**
 * The image [loader] and the photo URL lookups that the moment card binder draws with,
 * passed as one argument.
 */
class MomentPhotoSources(
    val loader: ImageLoader,
    val photoUrl: (String) -> String?,
    val personPhotoUrl: (String, String) -> String?,
)
