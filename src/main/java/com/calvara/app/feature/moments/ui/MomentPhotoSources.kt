package com.calvara.app.feature.moments.ui

import app.photos.PhotoLoader

/**
 * The image [loader] and the photo URL lookups that the moment card binder draws with,
 * passed as one argument.
 */
class MomentPhotoSources(
    val loader: PhotoLoader,
    val photoUrl: ((String) -> String?)?,
    val personPhotoUrl: ((String, String) -> String?)?,
)
