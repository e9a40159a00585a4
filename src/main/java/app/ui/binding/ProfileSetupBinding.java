/*
 * Binds a profile setup form with a ScrollView root. It holds an age card with a confirm button,
 * date-of-birth, handle and bio inputs each with a TextInputLayout field, an error notice, a
 * progress indicator, and save and skip buttons. inflate inflates the layout detached, attaches it
 * on request, and then calls bind. bind casts the root and resolves fourteen children by id into
 * the constructor, which stores them unchanged.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

/** View binding for profile setup. */
public final class ProfileSetupBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;

  /**
   * ageCard and formBlock are separate containers, and bind requires both in the layout.
   */
  @NonNull public final MaterialCardView ageCard;

  @NonNull public final TextInputEditText bioInput;

  @NonNull public final TextInputLayout bioLayout;

  @NonNull public final MaterialButton confirmAgeButton;

  @NonNull public final TextInputEditText dateOfBirthInput;

  @NonNull public final TextInputLayout dateOfBirthLayout;

  @NonNull public final NoticeView errorNotice;

  @NonNull public final LinearLayout formBlock;

  @NonNull public final TextInputEditText handleInput;

  @NonNull public final TextInputLayout handleLayout;

  /**
   * handleWait is a plain TextView found by its own id, separate from the handle input and its
   * layout.
   */
  @NonNull public final TextView handleWait;

  @NonNull public final LinearProgressIndicator progress;

  @NonNull public final MaterialButton saveButton;

  @NonNull public final MaterialButton skipButton;

  public ProfileSetupBinding(
      @NonNull ScrollView rootView,
      @NonNull MaterialCardView ageCard,
      @NonNull TextInputEditText bioInput,
      @NonNull TextInputLayout bioLayout,
      @NonNull MaterialButton confirmAgeButton,
      @NonNull TextInputEditText dateOfBirthInput,
      @NonNull TextInputLayout dateOfBirthLayout,
      @NonNull NoticeView errorNotice,
      @NonNull LinearLayout formBlock,
      @NonNull TextInputEditText handleInput,
      @NonNull TextInputLayout handleLayout,
      @NonNull TextView handleWait,
      @NonNull LinearProgressIndicator progress,
      @NonNull MaterialButton saveButton,
      @NonNull MaterialButton skipButton) {
    this.rootView = rootView;
    this.ageCard = ageCard;
    this.bioInput = bioInput;
    this.bioLayout = bioLayout;
    this.confirmAgeButton = confirmAgeButton;
    this.dateOfBirthInput = dateOfBirthInput;
    this.dateOfBirthLayout = dateOfBirthLayout;
    this.errorNotice = errorNotice;
    this.formBlock = formBlock;
    this.handleInput = handleInput;
    this.handleLayout = handleLayout;
    this.handleWait = handleWait;
    this.progress = progress;
    this.saveButton = saveButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull public View getRoot() {
    // Returns the ScrollView typed as View; callers needing ScrollView methods must cast it.
    return rootView;
  }

  @NonNull
  public static ProfileSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the inflated ScrollView itself, and a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(AppResources.Layout.fragment_profile_setup, parent, false);
    // parent is dereferenced on this branch, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a lookup failure leaves the root already attached to parent.
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static ProfileSetupBinding bind(@NonNull View rootView) {
    // The ScrollView cast runs before any lookup. The ids then resolve in parameter order, so if
    // both dateOfBirthInput and skipButton were missing, the failure would concern
    // dateOfBirthInput.
    return new ProfileSetupBinding((ScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.ageCard),
        RequiredViews.find(rootView, AppResources.Id.bioInput),
        RequiredViews.find(rootView, AppResources.Id.bioLayout),
        RequiredViews.find(rootView, AppResources.Id.confirmAgeButton),
        RequiredViews.find(rootView, AppResources.Id.dateOfBirthInput),
        RequiredViews.find(rootView, AppResources.Id.dateOfBirthLayout),
        RequiredViews.find(rootView, AppResources.Id.errorNotice),
        RequiredViews.find(rootView, AppResources.Id.formBlock),
        RequiredViews.find(rootView, AppResources.Id.handleInput),
        RequiredViews.find(rootView, AppResources.Id.handleLayout),
        RequiredViews.find(rootView, AppResources.Id.handleWait),
        RequiredViews.find(rootView, AppResources.Id.progress),
        RequiredViews.find(rootView, AppResources.Id.saveButton),
        RequiredViews.find(rootView, AppResources.Id.skipButton));
  }
}
