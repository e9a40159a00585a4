/*
 * Wraps a drawable and swallows colour filter, tint list, tint mode and tint blend mode calls
 * instead of forwarding them, so the wrapped drawable keeps its own colours. Every other call goes
 * through DrawableWrapper to the wrapped drawable.
 */
package com.calvara.app.navigation;

import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

final class UntintedDrawable extends DrawableWrapper {
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public UntintedDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void setTintBlendMode(BlendMode blendMode) {
    }

    @Override
    public final void setTintList(ColorStateList tint) {
    }

    @Override
    public final void setTintMode(PorterDuff.Mode tintMode) {
    }
}
