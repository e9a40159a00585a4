/*
 * Holds the icon, title and description views of one onboarding page under a LinearLayout root. It
 * has no inflate or bind factory, so the constructor is the only way to build one, and the caller
 * must supply each view already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for onboarding page. */
public final class OnboardingPageBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView pageDescription;

  @NonNull public final ImageView pageIcon;

  @NonNull public final TextView pageTitle;

  public OnboardingPageBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView pageDescription,
      @NonNull ImageView pageIcon,
      @NonNull TextView pageTitle) {
    // Stores the views as given; the @NonNull marks are not checked at runtime.
    this.rootView = rootView;
    this.pageDescription = pageDescription;
    this.pageIcon = pageIcon;
    this.pageTitle = pageTitle;
  }

  @NonNull public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull public View getRoot() {
    return rootView;
  }
}
