/*
 * Binds a form-style layout with a ScrollView root into seventeen final view fields, including
 * text fields, two dropdown-capable text views and two switches. inflate creates the tree, with
 * parent used only for layout params, optionally adds it to parent, and passes the root to bind.
 * bind casts the root, resolves each id and calls the constructor, which only stores the views. A
 * binding belongs to one inflated tree, and getRoot returns that tree's root.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

import androidx.viewbinding.ViewBinding;

public final class ContactEditorBinding implements ViewBinding {
  /**
   * Kept private and returned as View, so ScrollView calls on the root need a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton deleteButton;

  /**
   * The email, name and phone entries are each bound as two views: the edit text that holds the
   * value and the TextInputLayout reference looked up under its own id. Errors and hints go on the
   * layout, and the text is read from the input.
   */
  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * Both switches are bound as MaterialSwitch, so their checked state is read and set directly on
   * these fields.
   */
  @NonNull
  public final MaterialSwitch enabledSwitch;

  @NonNull
  public final NoticeView errorNotice;

  @NonNull
  public final TextView formTitle;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final MaterialSwitch primarySwitch;

  /**
   * priorityInput and relationshipInput are AutoCompleteTextView, each paired with its own
   * TextInputLayout. Nothing here gives them an adapter, so any suggestion list must be attached
   * by the screen code.
   */
  @NonNull
  public final AutoCompleteTextView priorityInput;

  @NonNull
  public final TextInputLayout priorityLayout;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final AutoCompleteTextView relationshipInput;

  @NonNull
  public final TextInputLayout relationshipLayout;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * Stores eighteen arguments without checks or lookups. Several parameters share a type, so
   * passing them out of order compiles but binds the wrong views.
   */
  public ContactEditorBinding(@NonNull final ScrollView rootView,
      @NonNull final MaterialButton deleteButton, @NonNull final TextInputEditText emailInput,
      @NonNull final TextInputLayout emailLayout,
      @NonNull final MaterialSwitch enabledSwitch, @NonNull final NoticeView errorNotice,
      @NonNull final TextView formTitle, @NonNull final TextInputEditText nameInput,
      @NonNull final TextInputLayout nameLayout, @NonNull final TextInputEditText phoneInput,
      @NonNull final TextInputLayout phoneLayout,
      @NonNull final MaterialSwitch primarySwitch,
      @NonNull final AutoCompleteTextView priorityInput,
      @NonNull final TextInputLayout priorityLayout,
      @NonNull final LinearProgressIndicator progress,
      @NonNull final AutoCompleteTextView relationshipInput,
      @NonNull final TextInputLayout relationshipLayout,
      @NonNull final MaterialButton saveButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.enabledSwitch = enabledSwitch;
    this.errorNotice = errorNotice;
    this.formTitle = formTitle;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.primarySwitch = primarySwitch;
    this.priorityInput = priorityInput;
    this.priorityLayout = priorityLayout;
    this.progress = progress;
    this.relationshipInput = relationshipInput;
    this.relationshipLayout = relationshipLayout;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only to build layout params and returns
    // the unattached layout root.
    View root = inflater.inflate(AppResources.Layout.fragment_contact_form, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static ContactEditorBinding bind(@NonNull View rootView) {
    // A ClassCastException is thrown here if the layout's root is not a ScrollView. The lookups
    // run in argument order after the cast succeeds.
    return new ContactEditorBinding((ScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.deleteButton),
        RequiredViews.find(rootView, AppResources.Id.emailInput),
        RequiredViews.find(rootView, AppResources.Id.emailLayout),
        RequiredViews.find(rootView, AppResources.Id.enabledSwitch),
        RequiredViews.find(rootView, AppResources.Id.errorNotice),
        RequiredViews.find(rootView, AppResources.Id.formTitle),
        RequiredViews.find(rootView, AppResources.Id.nameInput),
        RequiredViews.find(rootView, AppResources.Id.nameLayout),
        RequiredViews.find(rootView, AppResources.Id.phoneInput),
        RequiredViews.find(rootView, AppResources.Id.phoneLayout),
        RequiredViews.find(rootView, AppResources.Id.primarySwitch),
        RequiredViews.find(rootView, AppResources.Id.priorityInput),
        RequiredViews.find(rootView, AppResources.Id.priorityLayout),
        RequiredViews.find(rootView, AppResources.Id.progress),
        RequiredViews.find(rootView, AppResources.Id.relationshipInput),
        RequiredViews.find(rootView, AppResources.Id.relationshipLayout),
        RequiredViews.find(rootView, AppResources.Id.saveButton));
  }
}
