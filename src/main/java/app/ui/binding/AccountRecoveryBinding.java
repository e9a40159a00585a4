/*
 * Gathers typed references to the views of one inflated layout so the screen code can reach each
 * view as a field instead of repeating id lookups. inflate builds the view tree and hands its root
 * to bind, which casts that root to NestedScrollView, resolves each child by id and passes them to
 * the constructor in parameter order. Every field is final and set once, so a binding describes
 * exactly the tree it was bound to and has to be rebuilt if that tree is replaced. getRoot returns
 * the same root that bind received.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

import androidx.viewbinding.ViewBinding;

public final class AccountRecoveryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which widens it to View, so a caller that needs
   * scrolling calls must cast the result back to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton endButton;

  /**
   * Text entry is bound in pairs: the TextInputEditText carries the typed text, while the
   * TextInputLayout found under its own id is a separate reference for layout-level state such as
   * errors. The same pairing holds for the name, name phone, relink code and relink roll fields.
   */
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
   * Stores the given views unchanged and performs no lookup or check of its own, so code calling
   * it directly must pass matching views in exactly this parameter order.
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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params from
    // parent without adding the view. The inflater then returns the inflated root rather than
    // parent, which is the view bind expects.
    View root = inflater.inflate(AppResources.Layout.fragment_staff_actions, parent, false);
    // Attachment is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static AccountRecoveryBinding bind(@NonNull View rootView) {
    // The cast throws a ClassCastException if the layout's root is not a NestedScrollView. Java
    // evaluates the arguments left to right, so the id lookups run in the order listed here.
    return new AccountRecoveryBinding((NestedScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.endButton),
        RequiredViews.find(rootView, AppResources.Id.endPhoneInput),
        RequiredViews.find(rootView, AppResources.Id.endPhoneLayout),
        RequiredViews.find(rootView, AppResources.Id.errorNotice),
        RequiredViews.find(rootView, AppResources.Id.nameButton),
        RequiredViews.find(rootView, AppResources.Id.nameInput),
        RequiredViews.find(rootView, AppResources.Id.nameLayout),
        RequiredViews.find(rootView, AppResources.Id.namePhoneInput),
        RequiredViews.find(rootView, AppResources.Id.namePhoneLayout),
        RequiredViews.find(rootView, AppResources.Id.progress),
        RequiredViews.find(rootView, AppResources.Id.relinkButton),
        RequiredViews.find(rootView, AppResources.Id.relinkCodeInput),
        RequiredViews.find(rootView, AppResources.Id.relinkCodeLayout),
        RequiredViews.find(rootView, AppResources.Id.relinkRollInput),
        RequiredViews.find(rootView, AppResources.Id.relinkRollLayout));
  }
}
