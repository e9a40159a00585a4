/*
 * Builds a holder of twenty-two final view references, plus a LinearLayout root, for one inflated
 * layout. inflate creates the tree with parent available for layout params but unattached, adds it
 * to parent itself when asked, and passes the root to bind. bind casts the root, resolves every id
 * and hands the views to the constructor in parameter order, and the constructor just stores them.
 * Because the fields are final, a new binding is needed whenever a new tree is inflated, and
 * getRoot returns the root that bind was given.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

import androidx.viewbinding.ViewBinding;

public final class ChatBinding implements ViewBinding {
  /**
   * Private and widened to View by getRoot, so LinearLayout-specific calls on the root need a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final TextView closesLine;

  /**
   * composer, goneBlock and head are bound as LinearLayout containers rather than as individual
   * widgets. Setting visibility on one of them affects whatever children the layout gives it.
   */
  @NonNull
  public final LinearLayout composer;

  @NonNull
  public final TextView composerHint;

  @NonNull
  public final MaterialButton endButton;

  @NonNull
  public final NoticeView errorNotice;

  @NonNull
  public final MaterialButton goingButton;

  @NonNull
  public final LinearLayout goneBlock;

  @NonNull
  public final MaterialButton happenedButton;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView holdHint;

  /**
   * input holds the typed text, while inputLayout is a separate reference to its TextInputLayout.
   * Error and hint state belongs on inputLayout, and reading text belongs on input.
   */
  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * The message list is bound as a bare RecyclerView. Nothing here attaches an adapter or layout
   * manager, so the screen code must supply whatever the layout does not.
   */
  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final MaterialButton openMomentButton;

  @NonNull
  public final TextView peopleLine;

  @NonNull
  public final TextView planLine;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final TextView statusLine;

  /**
   * Performs no lookup and no validation. Each argument is stored as given, so a direct caller
   * must match the long parameter order exactly, or fields will point at the wrong views of the
   * same type.
   */
  public ChatBinding(@NonNull final LinearLayout rootView, @NonNull final TextView about,
      @NonNull final TextView closesLine, @NonNull final LinearLayout composer,
      @NonNull final TextView composerHint, @NonNull final MaterialButton endButton,
      @NonNull final NoticeView errorNotice, @NonNull final MaterialButton goingButton,
      @NonNull final LinearLayout goneBlock, @NonNull final MaterialButton happenedButton,
      @NonNull final LinearLayout head, @NonNull final TextView heading,
      @NonNull final TextView holdHint, @NonNull final TextInputEditText input,
      @NonNull final TextInputLayout inputLayout, @NonNull final RecyclerView messages,
      @NonNull final MaterialButton openMomentButton, @NonNull final TextView peopleLine,
      @NonNull final TextView planLine, @NonNull final LinearProgressIndicator progress,
      @NonNull final MaterialButton retryButton, @NonNull final MaterialButton sendButton,
      @NonNull final TextView statusLine) {
    this.rootView = rootView;
    this.about = about;
    this.closesLine = closesLine;
    this.composer = composer;
    this.composerHint = composerHint;
    this.endButton = endButton;
    this.errorNotice = errorNotice;
    this.goingButton = goingButton;
    this.goneBlock = goneBlock;
    this.happenedButton = happenedButton;
    this.head = head;
    this.heading = heading;
    this.holdHint = holdHint;
    this.input = input;
    this.inputLayout = inputLayout;
    this.messages = messages;
    this.openMomentButton = openMomentButton;
    this.peopleLine = peopleLine;
    this.planLine = planLine;
    this.progress = progress;
    this.retryButton = retryButton;
    this.sendButton = sendButton;
    this.statusLine = statusLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's root, with layout params taken
    // from parent if one is given, rather than returning parent.
    View root = inflater.inflate(AppResources.Layout.fragment_conversation, parent, false);
    // When attachToParent is true, parent must be non-null, because the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static ChatBinding bind(@NonNull View rootView) {
    // Casting throws a ClassCastException unless the inflated root is a LinearLayout. The
    // twenty-two lookups then run left to right in the order written.
    return new ChatBinding((LinearLayout) rootView,
        RequiredViews.find(rootView, AppResources.Id.about),
        RequiredViews.find(rootView, AppResources.Id.closesLine),
        RequiredViews.find(rootView, AppResources.Id.composer),
        RequiredViews.find(rootView, AppResources.Id.composerHint),
        RequiredViews.find(rootView, AppResources.Id.endButton),
        RequiredViews.find(rootView, AppResources.Id.errorNotice),
        RequiredViews.find(rootView, AppResources.Id.goingButton),
        RequiredViews.find(rootView, AppResources.Id.goneBlock),
        RequiredViews.find(rootView, AppResources.Id.happenedButton),
        RequiredViews.find(rootView, AppResources.Id.head),
        RequiredViews.find(rootView, AppResources.Id.heading),
        RequiredViews.find(rootView, AppResources.Id.holdHint),
        RequiredViews.find(rootView, AppResources.Id.input),
        RequiredViews.find(rootView, AppResources.Id.inputLayout),
        RequiredViews.find(rootView, AppResources.Id.messages),
        RequiredViews.find(rootView, AppResources.Id.openMomentButton),
        RequiredViews.find(rootView, AppResources.Id.peopleLine),
        RequiredViews.find(rootView, AppResources.Id.planLine),
        RequiredViews.find(rootView, AppResources.Id.progress),
        RequiredViews.find(rootView, AppResources.Id.retryButton),
        RequiredViews.find(rootView, AppResources.Id.sendButton),
        RequiredViews.find(rootView, AppResources.Id.statusLine));
  }
}
