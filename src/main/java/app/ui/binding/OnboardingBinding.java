/*
 * Binds the onboarding screen: a LinearLayout root holding back, next and skip buttons, a
 * ViewPager2 and a TabLayout. inflate inflates the layout detached, optionally attaches it, and
 * then calls bind, which casts the root and looks up the five children in parameter order. The
 * views are only stored; nothing here links the pager to the tab layout or sets any listener.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/** View binding for onboarding. */
public final class OnboardingBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final MaterialButton buttonBack;

  @NonNull public final MaterialButton buttonNext;

  @NonNull public final MaterialButton buttonSkip;

  @NonNull public final ViewPager2 onboardingPager;

  @NonNull public final TabLayout pageIndicator;

  public OnboardingBinding(
      @NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonBack,
      @NonNull MaterialButton buttonNext,
      @NonNull MaterialButton buttonSkip,
      @NonNull ViewPager2 onboardingPager,
      @NonNull TabLayout pageIndicator) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonSkip = buttonSkip;
    this.onboardingPager = onboardingPager;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout params, and inflate returns
    // the inflated root rather than parent.
    View root = inflater.inflate(AppResources.Layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch despite its @Nullable mark, because addView is
      // called on it.
      parent.addView(root);
    }
    // bind runs after the optional addView, so a lookup failure leaves the view attached.
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException before any of the five lookups
    // run.
    return new OnboardingBinding((LinearLayout) rootView,
        RequiredViews.find(rootView, AppResources.Id.buttonBack),
        RequiredViews.find(rootView, AppResources.Id.buttonNext),
        RequiredViews.find(rootView, AppResources.Id.buttonSkip),
        RequiredViews.find(rootView, AppResources.Id.onboardingPager),
        RequiredViews.find(rootView, AppResources.Id.pageIndicator));
  }
}
