/*
 * Feature names are checked case-sensitively against the package prefix, then the first segment
 * after it is looked up in a fixed name set.
 */
package com.calvara.app.core.ui;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

/** Tells whether a feature name belongs to one of the social or account feature packages. */
public final class SocialFeatures {

	private static final String FEATURES = "com.calvara.app.feature.";

	public static final SocialFeatures INSTANCE = new SocialFeatures();
	private static final Set<String> socialFeatures = SetsKt.setOf("social", "profile",
			"settings", "account", "auth", "onboarding", "membership", "moments", "replies");

	private SocialFeatures() {
	}

	public static boolean isSocialFeature(String feature) {
		// Null names and names outside the prefix are rejected before any other string work.
		if (feature == null || !StringsKt.startsWith(feature, FEATURES, false)) return false;
		String rest = StringsKt.removePrefix(feature, FEATURES);
		// With no further dot the whole remainder is used: "com.calvara.app.feature.profile.edit"
		// yields "profile" (true), and "com.calvara.app.feature.auth" yields "auth" (true).
		return socialFeatures.contains(StringsKt.substringBefore(rest, '.', rest));
	}

}
