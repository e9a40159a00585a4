/*
 * Maps each badge kind to a string resource, an optional drawable and two theme attribute ids that
 * callers resolve to colors; the getters expose these four values unchanged. The custom safe and
 * caution attributes come from the app resources, and the rest are the theme attributes in R.attr.
 */
package com.calvara.app.core.ui.components;

import com.calvara.app.AppResources;
import com.calvara.app.R;

/**
 * Visual style for a badge: a label, an optional icon, and a container/content color
 * attribute pair.
 */
public enum BadgeStyle {
	/**
	 * AVAILABLE and SAFE share icon and colors and differ only in their label.
	 */
	AVAILABLE(
			AppResources.Strings.badge_available,
			AppResources.Drawable.ic_check,
			AppResources.Attr.colorSafeContainer,
			AppResources.Attr.colorOnSafeContainer
	),
	PREVIEW(
			AppResources.Strings.badge_preview,
			AppResources.Drawable.ic_visibility,
			R.attr.colorPrimaryContainer,
			R.attr.colorOnPrimaryContainer
	),
	COMING_SOON(
			AppResources.Strings.coming_soon,
			AppResources.Drawable.ic_schedule,
			R.attr.colorSecondaryContainer,
			R.attr.colorOnSecondaryContainer
	),
	/**
	 * SAMPLE is the only style without an icon, so getIconRes returns null here and callers must
	 * handle that.
	 */
	SAMPLE(
			AppResources.Strings.badge_sample,
			null,
			R.attr.colorSecondaryContainer,
			R.attr.colorOnSecondaryContainer
	),
	SAFE(
			AppResources.Strings.badge_safe,
			AppResources.Drawable.ic_check,
			AppResources.Attr.colorSafeContainer,
			AppResources.Attr.colorOnSafeContainer
	),
	CAUTION(
			AppResources.Strings.badge_caution,
			AppResources.Drawable.ic_warning,
			AppResources.Attr.colorCautionContainer,
			AppResources.Attr.colorOnCautionContainer
	),
	CONCERN(
			AppResources.Strings.badge_concern,
			AppResources.Drawable.ic_error,
			R.attr.colorErrorContainer,
			R.attr.colorOnErrorContainer
	),
	PRIMARY(
			AppResources.Strings.badge_primary,
			AppResources.Drawable.ic_star,
			R.attr.colorPrimaryContainer,
			R.attr.colorOnPrimaryContainer
	);

	public static final BadgeStyleCompanion Companion = new BadgeStyleCompanion(0);
	private final int labelRes;
	/**
	 * Boxed so that a missing icon can be null; every other constant holds a drawable id.
	 */
	private final Integer iconRes;
	/**
	 * Attribute ids, not color values: a theme lookup is needed to get the actual container and
	 * content colors.
	 */
	private final int containerAttr;
	private final int contentAttr;

	BadgeStyle(int labelRes, Integer iconRes, int containerAttr, int contentAttr) {
		this.labelRes = labelRes;
		this.iconRes = iconRes;
		this.containerAttr = containerAttr;
		this.contentAttr = contentAttr;
	}

	public int getLabelRes() {
		return labelRes;
	}

	public Integer getIconRes() {
		return iconRes;
	}

	public int getContainerAttr() {
		return containerAttr;
	}

	public int getContentAttr() {
		return contentAttr;
	}

	/**
	 * Has no members; the int constructor only delegates to the private one, and Companion is the
	 * single instance created here.
	 */
	public static final class BadgeStyleCompanion {
		private BadgeStyleCompanion() {
		}

		public BadgeStyleCompanion(int i) {
			this();
		}
	}
}
