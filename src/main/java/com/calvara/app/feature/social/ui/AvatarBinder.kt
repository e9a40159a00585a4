package com.calvara.app.feature.social.ui

import com.calvara.app.core.ui.components.AvatarView
import coil.ImageLoader

/** Binds a person's avatar to a view, building the photo URL only when both of its parts are known. */
class AvatarBinder(
    private val loader: ImageLoader,
    private val personPhotoUrl: (String, String) -> String?
) {
    fun bindAvatar(view: AvatarView, name: String, handle: String?, publicId: String?, photo: String?) {
        // If either part is null, no lookup happens and the view gets a null URL.
        val photoUrl = if (publicId != null && photo != null) personPhotoUrl(publicId, photo) else null
        view.loadAvatar(name, handle, photoUrl, loader)
    }
}
