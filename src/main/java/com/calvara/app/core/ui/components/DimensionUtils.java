package com.calvara.app.core.ui.components;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Density helpers for sizing views in pixels. */
public final class DimensionUtils {
	public static int dpToPx(View dpToPx, int dp) {
		// For example, 8 dp at density 2.75 gives 22 px.
		float px = dp * dpToPx.getResources().getDisplayMetrics().density;
		// Rejected up front because Math.round would quietly turn NaN into 0.
		if (Float.isNaN(px)) {
			throw new IllegalArgumentException("Cannot round NaN value.");
		}
		return Math.round(px);
	}

	/** A rounded-rectangle fill with the given color and a corner radius in dp. */
	public static GradientDrawable createRoundedDrawable(View createRoundedDrawable, int color, int radiusDp) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		// Unlike dpToPx, the radius is not rounded. For example, 6 dp at density 2.625 gives 15.75
		// px.
		gradientDrawable.setCornerRadius(radiusDp * createRoundedDrawable.getResources().getDisplayMetrics().density);
		gradientDrawable.setColor(color);
		return gradientDrawable;
	}
}
