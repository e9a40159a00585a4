/*
 * Immutable value describing one onboarding panel: its icon, title and description resource ids
 * plus two display flags. Equality, hashing and toString cover all five fields, so two pages built
 * from the same ids and mask compare equal.
 */
package com.calvara.app.feature.onboarding.ui;

/** One onboarding panel, all content referenced by resource id. */
public final class OnboardingPage {
  private final int iconRes;
  private final int titleRes;
  private final int descriptionRes;
  private final boolean tinted;
  private final boolean butterfly;

  /**
   * Of mask, only the bit with value 8 is read, and it turns tinting off when set. For example, 24
   * (16 + 8) gives tinted false, while 16 leaves that bit clear and gives tinted true.
   */
  public OnboardingPage(int iconRes, int titleRes, int descriptionRes, int mask) {
    this.iconRes = iconRes;
    this.titleRes = titleRes;
    this.descriptionRes = descriptionRes;
    this.tinted = (mask & 8) == 0;
    // This constructor always sets butterfly to false, whatever the mask.
    this.butterfly = false;
  }

  public final int getIconRes() {
    return iconRes;
  }

  public final int getTitleRes() {
    return titleRes;
  }

  public final int getDescriptionRes() {
    return descriptionRes;
  }

  public final boolean getTinted() {
    return tinted;
  }

  public final boolean getButterfly() {
    return butterfly;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof OnboardingPage)) return false;
    OnboardingPage onboardingPage = (OnboardingPage) obj;
    if (this.iconRes != onboardingPage.iconRes) return false;
    if (this.titleRes != onboardingPage.titleRes) return false;
    if (this.descriptionRes != onboardingPage.descriptionRes) return false;
    if (this.tinted != onboardingPage.tinted) return false;
    return this.butterfly == onboardingPage.butterfly;
  }

  @Override
  public int hashCode() {
    // Uses the usual multiply-by-31 chain over iconRes, titleRes, descriptionRes, tinted and then
    // butterfly, the same fields equals compares, so equal pages hash alike.
    return Boolean.hashCode(this.butterfly) + (((Integer.hashCode(this.iconRes) * 31 + Integer.hashCode(this.titleRes)) * 31 + Integer.hashCode(this.descriptionRes)) * 31 + Boolean.hashCode(this.tinted)) * 31;
  }

  @Override
  public String toString() {
    int iconRes = this.iconRes;
    int titleRes = this.titleRes;
    int descriptionRes = this.descriptionRes;
    boolean tinted = this.tinted;
    boolean butterfly = this.butterfly;
    StringBuilder sb = new StringBuilder();
    sb.append("OnboardingPage(iconRes=");
    sb.append(iconRes);
    sb.append(", titleRes=");
    sb.append(titleRes);
    sb.append(", descriptionRes=");
    sb.append(descriptionRes);
    sb.append(", tinted=");
    sb.append(tinted);
    sb.append(", butterfly=");
    sb.append(butterfly);
    sb.append(")");
    return sb.toString();
  }
}
