package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

/**
 * Binding for the phone login screen inside a ScrollView: input, progress, two notices and four
 * buttons.
 */
public final class PhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * deletedAccountNotice and errorNotice are held as separate fields, so each can be updated
   * without touching the other.
   */
  @NonNull
  public final NoticeView deletedAccountNotice;

  @NonNull
  public final NoticeView errorNotice;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final MaterialButton privacyLink;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final MaterialButton removeDeletedAccountDataButton;

  @NonNull
  public final MaterialButton termsLink;

  @NonNull
  public final TextView termsNotice;

  /**
   * Types repeat in this list: two NoticeViews and four MaterialButtons. Order is the only thing
   * mapping each one to its field, so keep it aligned with the field names.
   */
  public PhoneLoginBinding(@NonNull ScrollView rootView,
      @NonNull NoticeView deletedAccountNotice, @NonNull NoticeView errorNotice,
      @NonNull MaterialButton loginButton, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputLayout phoneLayout, @NonNull MaterialButton privacyLink,
      @NonNull LinearProgressIndicator progress,
      @NonNull MaterialButton removeDeletedAccountDataButton, @NonNull MaterialButton termsLink,
      @NonNull TextView termsNotice) {
    this.rootView = rootView;
    this.deletedAccountNotice = deletedAccountNotice;
    this.errorNotice = errorNotice;
    this.loginButton = loginButton;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.privacyLink = privacyLink;
    this.progress = progress;
    this.removeDeletedAccountDataButton = removeDeletedAccountDataButton;
    this.termsLink = termsLink;
    this.termsNotice = termsNotice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
