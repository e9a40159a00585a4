package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the recovery screen views, grouped by prefix into end, name and relink parts, each with
 * its own button and input and layout pairs.
 */
public final class AccountRecoveryBinding implements ViewBinding {
  /**
   * Private; reached only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton endButton;

  @NonNull
  public final TextInputEditText endPhoneInput;

  @NonNull
  public final TextInputLayout endPhoneLayout;

  @NonNull
  public final NoticeView errorNotice;

  @NonNull
  public final MaterialButton nameButton;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText namePhoneInput;

  @NonNull
  public final TextInputLayout namePhoneLayout;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final MaterialButton relinkButton;

  @NonNull
  public final TextInputEditText relinkCodeInput;

  @NonNull
  public final TextInputLayout relinkCodeLayout;

  @NonNull
  public final TextInputEditText relinkRollInput;

  @NonNull
  public final TextInputLayout relinkRollLayout;

  /**
   * Arguments follow alphabetical field order. Five TextInputEditTexts, five TextInputLayouts and
   * three MaterialButtons share types, so swapping endPhoneInput with namePhoneInput compiles and
   * reads the phone from the wrong part.
   */
  public AccountRecoveryBinding(@NonNull final NestedScrollView rootView,
      @NonNull final MaterialButton endButton,
      @NonNull final TextInputEditText endPhoneInput,
      @NonNull final TextInputLayout endPhoneLayout, @NonNull final NoticeView errorNotice,
      @NonNull final MaterialButton nameButton, @NonNull final TextInputEditText nameInput,
      @NonNull final TextInputLayout nameLayout,
      @NonNull final TextInputEditText namePhoneInput,
      @NonNull final TextInputLayout namePhoneLayout,
      @NonNull final LinearProgressIndicator progress,
      @NonNull final MaterialButton relinkButton,
      @NonNull final TextInputEditText relinkCodeInput,
      @NonNull final TextInputLayout relinkCodeLayout,
      @NonNull final TextInputEditText relinkRollInput,
      @NonNull final TextInputLayout relinkRollLayout) {
    this.rootView = rootView;
    this.endButton = endButton;
    this.endPhoneInput = endPhoneInput;
    this.endPhoneLayout = endPhoneLayout;
    this.errorNotice = errorNotice;
    this.nameButton = nameButton;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.namePhoneInput = namePhoneInput;
    this.namePhoneLayout = namePhoneLayout;
    this.progress = progress;
    this.relinkButton = relinkButton;
    this.relinkCodeInput = relinkCodeInput;
    this.relinkCodeLayout = relinkCodeLayout;
    this.relinkRollInput = relinkRollInput;
    this.relinkRollLayout = relinkRollLayout;
  }

  /**
   * Returns View although the root is a NestedScrollView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
