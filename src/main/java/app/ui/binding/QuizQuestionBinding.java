/*
 * Binds a button and a text view under a LinearLayout root. It has no inflate method, so callers
 * inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import com.calvara.app.AppResources;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class QuizQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton answerButton;

  @NonNull
  public final TextView questionText;

  public QuizQuestionBinding(@NonNull final LinearLayout rootView,
      @NonNull final MaterialButton answerButton, @NonNull final TextView questionText) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.questionText = questionText;
  }

  /**
   * Returns the root as LinearLayout rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static QuizQuestionBinding bind(@NonNull View rootView) {
    // The cast throws a ClassCastException for a root of any other type. Both ids are then
    // resolved from that root.
    return new QuizQuestionBinding((LinearLayout) rootView,
        RequiredViews.find(rootView, AppResources.Id.answerButton),
        RequiredViews.find(rootView, AppResources.Id.questionText));
  }
}
