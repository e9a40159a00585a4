/*
 * Binds a phone verification screen with a ScrollView root. It holds number and code input fields
 * with their TextInputLayout fields, error and info notices, a progress indicator, containers for
 * each stage and several action buttons. inflate inflates the layout detached, attaches it on
 * request, and then calls bind. bind casts the root and resolves seventeen child views by id, in
 * parameter order, into the constructor, which only stores them. The ScrollView is exposed only as
 * a View through getRoot.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

/** View binding for phone verification. */
public final class PhoneVerificationBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;

  @NonNull public final MaterialButton backToSignInButton;

  @NonNull public final MaterialButton cancelNumberButton;

  @NonNull public final LinearLayout codeBlock;

  /**
   * The edit text and its layout are separate fields, each found by its own id, so bind needs both
   * in the layout.
   */
  @NonNull public final TextInputEditText codeInput;

  @NonNull public final TextInputLayout codeLayout;

  /**
   * errorNotice and infoNotice share one type; only their ids tell them apart when bind runs.
   */
  @NonNull public final NoticeView errorNotice;

  @NonNull public final NoticeView infoNotice;

  @NonNull public final LinearLayout lostBlock;

  @NonNull public final LinearLayout numberBlock;

  @NonNull public final TextInputEditText phoneInput;

  @NonNull public final TextInputLayout phoneLayout;

  @NonNull public final LinearProgressIndicator progress;

  @NonNull public final MaterialButton resendButton;

  @NonNull public final MaterialButton sendCodeButton;

  @NonNull public final TextView sentToText;

  @NonNull public final MaterialButton useAnotherNumberButton;

  @NonNull public final MaterialButton verifyButton;

  public PhoneVerificationBinding(
      @NonNull ScrollView rootView,
      @NonNull MaterialButton backToSignInButton,
      @NonNull MaterialButton cancelNumberButton,
      @NonNull LinearLayout codeBlock,
      @NonNull TextInputEditText codeInput,
      @NonNull TextInputLayout codeLayout,
      @NonNull NoticeView errorNotice,
      @NonNull NoticeView infoNotice,
      @NonNull LinearLayout lostBlock,
      @NonNull LinearLayout numberBlock,
      @NonNull TextInputEditText phoneInput,
      @NonNull TextInputLayout phoneLayout,
      @NonNull LinearProgressIndicator progress,
      @NonNull MaterialButton resendButton,
      @NonNull MaterialButton sendCodeButton,
      @NonNull TextView sentToText,
      @NonNull MaterialButton useAnotherNumberButton,
      @NonNull MaterialButton verifyButton) {
    this.rootView = rootView;
    this.backToSignInButton = backToSignInButton;
    this.cancelNumberButton = cancelNumberButton;
    this.codeBlock = codeBlock;
    this.codeInput = codeInput;
    this.codeLayout = codeLayout;
    this.errorNotice = errorNotice;
    this.infoNotice = infoNotice;
    this.lostBlock = lostBlock;
    this.numberBlock = numberBlock;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.progress = progress;
    this.resendButton = resendButton;
    this.sendCodeButton = sendCodeButton;
    this.sentToText = sentToText;
    this.useAnotherNumberButton = useAnotherNumberButton;
    this.verifyButton = verifyButton;
  }

  @Override
  @NonNull public View getRoot() {
    // Returns the ScrollView as a View, so callers that need scroll methods must cast it.
    return rootView;
  }

  @NonNull
  public static PhoneVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the inflated ScrollView rather than parent, while a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(AppResources.Layout.fragment_phone_verify, parent, false);
    // parent is dereferenced here, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any lookup failure in bind happens after the optional addView.
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static PhoneVerificationBinding bind(@NonNull View rootView) {
    // The root cast precedes all lookups, and the ids then resolve in parameter order. If both
    // codeInput and verifyButton were missing, for example, the failure would concern codeInput.
    return new PhoneVerificationBinding((ScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.backToSignInButton),
        RequiredViews.find(rootView, AppResources.Id.cancelNumberButton),
        RequiredViews.find(rootView, AppResources.Id.codeBlock),
        RequiredViews.find(rootView, AppResources.Id.codeInput),
        RequiredViews.find(rootView, AppResources.Id.codeLayout),
        RequiredViews.find(rootView, AppResources.Id.errorNotice),
        RequiredViews.find(rootView, AppResources.Id.infoNotice),
        RequiredViews.find(rootView, AppResources.Id.lostBlock),
        RequiredViews.find(rootView, AppResources.Id.numberBlock),
        RequiredViews.find(rootView, AppResources.Id.phoneInput),
        RequiredViews.find(rootView, AppResources.Id.phoneLayout),
        RequiredViews.find(rootView, AppResources.Id.progress),
        RequiredViews.find(rootView, AppResources.Id.resendButton),
        RequiredViews.find(rootView, AppResources.Id.sendCodeButton),
        RequiredViews.find(rootView, AppResources.Id.sentToText),
        RequiredViews.find(rootView, AppResources.Id.useAnotherNumberButton),
        RequiredViews.find(rootView, AppResources.Id.verifyButton));
  }
}
