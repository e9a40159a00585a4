package com.calvara.app.core.ui.components;

import app.request.j_2;

/**
 * Callback that clears the avatar view's drawable when a() runs.
 */
public final class AvatarImageResetCallback implements j_2 {
	final AvatarView avatarView;

	public AvatarImageResetCallback(AvatarView avatarView) {
		this.avatarView = avatarView;
	}

	@Override
	public final void a() {
		this.avatarView.setImageDrawable(null);
	}
}
