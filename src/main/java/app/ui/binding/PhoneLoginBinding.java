/*
 * Binds the fragment_login layout: a ScrollView root holding two NoticeViews, four
 * MaterialButtons, a TextInputEditText, a TextInputLayout, a LinearProgressIndicator and a
 * TextView. inflate creates the tree and passes its root to bind, which casts it and looks up the
 * ten children by id in constructor order. Nothing here reads or writes view state; the class only
 * hands out references.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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

public final class PhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * deletedAccountNotice and errorNotice are both NoticeView, so only their ids in bind keep them
   * from being swapped.
   */
  @NonNull
  public final NoticeView deletedAccountNotice;

  @NonNull
  public final NoticeView errorNotice;

  @NonNull
  public final MaterialButton loginButton;

  /**
   * phoneInput and phoneLayout are looked up separately by their own ids; the binding does not
   * derive one from the other.
   */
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
   * Only stores its arguments; no lookup or check happens here.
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

  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the ScrollView root itself, which bind casts; parent, when
    // given, only lends layout parameters at this point.
    View root = inflater.inflate(AppResources.Layout.fragment_login, parent, false);
    // Attaching is done by hand after inflation, and needs a non-null parent when requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static PhoneLoginBinding bind(@NonNull View rootView) {
    // A root that is not a ScrollView throws ClassCastException here before any lookup runs, since
    // the cast is the first argument evaluated.
    return new PhoneLoginBinding((ScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.deletedAccountNotice),
        RequiredViews.find(rootView, AppResources.Id.errorNotice),
        RequiredViews.find(rootView, AppResources.Id.loginButton),
        RequiredViews.find(rootView, AppResources.Id.phoneInput),
        RequiredViews.find(rootView, AppResources.Id.phoneLayout),
        RequiredViews.find(rootView, AppResources.Id.privacyLink),
        RequiredViews.find(rootView, AppResources.Id.progress),
        RequiredViews.find(rootView, AppResources.Id.removeDeletedAccountDataButton),
        RequiredViews.find(rootView, AppResources.Id.termsLink),
        RequiredViews.find(rootView, AppResources.Id.termsNotice));
  }
}
