/*
 * Singleton holding the fixed, ordered list of onboarding pages. getAll returns the same list
 * instance on every call.
 */
package com.calvara.app.feature.onboarding.ui;

import java.util.List;

public final class OnboardingPages {
  public static final OnboardingPages INSTANCE = new OnboardingPages();

  // Onboarding panels in display order, referenced by resource id.
  private static final List<OnboardingPage> all = kotlin.collections.CollectionsKt.listOf(new OnboardingPage[]{new OnboardingPage(com.calvara.app.AppResources.Drawable.ic_brand_mark, com.calvara.app.AppResources.Strings.onboarding_connected_title, com.calvara.app.AppResources.Strings.onboarding_connected_body, 24), new OnboardingPage(com.calvara.app.AppResources.Drawable.ic_comment, com.calvara.app.AppResources.Strings.onboarding_aware_title, com.calvara.app.AppResources.Strings.onboarding_aware_body, 16), new OnboardingPage(com.calvara.app.AppResources.Drawable.ic_lock, com.calvara.app.AppResources.Strings.onboarding_safe_title, com.calvara.app.AppResources.Strings.onboarding_safe_body, 16)});

  private OnboardingPages() {
  }

  /**
   * Returns a raw List whose elements are OnboardingPage instances.
   */
  public static List getAll() {
    return all;
  }
}
