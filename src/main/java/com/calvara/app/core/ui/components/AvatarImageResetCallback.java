package com.calvara.app.core.ui.components;

import coil.request.ImageRequest;

/**
 * Callback that clears the avatar view's drawable when a request starts.
 */
public final class AvatarImageResetCallback implements ImageRequest.Listener {
	final AvatarView avatarView;

	public AvatarImageResetCallback(AvatarView avatarView) {
		this.avatarView = avatarView;
	}

	@Override
	public final void onStart(ImageRequest request) {
		this.avatarView.setImageDrawable(null);
	}
}
