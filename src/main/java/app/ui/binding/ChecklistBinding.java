/*
 * Binds a layout whose root is a NestedScrollView, together with five child views, into final
 * fields. It is inflated with no parent container, so whoever shows it must place the root
 * somewhere. inflate feeds the new tree to bind, which casts the root and resolves each id for the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import com.calvara.app.AppResources;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ChecklistBinding implements ViewBinding {
  /**
   * getRoot returns this root with its NestedScrollView type intact, so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView hint;

  /**
   * Bound as a LinearLayout container, into which screen code can add child rows at run time.
   */
  @NonNull
  public final LinearLayout lists;

  @NonNull
  public final LinearProgressIndicator progress;

  public ChecklistBinding(@NonNull final NestedScrollView rootView,
      @NonNull final MaterialButton doneButton, @NonNull final TextView empty,
      @NonNull final TextView hint, @NonNull final LinearLayout lists,
      @NonNull final LinearProgressIndicator progress) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.empty = empty;
    this.hint = hint;
    this.lists = lists;
    this.progress = progress;
  }

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_ attributes are dropped until some container adds it. The returned root is not
    // attached anywhere.
    return bind(inflater.inflate(AppResources.Layout.sheet_moment_people, null, false));
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static ChecklistBinding bind(@NonNull View rootView) {
    // Throws a ClassCastException if the inflated root is not a NestedScrollView.
    return new ChecklistBinding((NestedScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.doneButton),
        RequiredViews.find(rootView, AppResources.Id.empty),
        RequiredViews.find(rootView, AppResources.Id.hint),
        RequiredViews.find(rootView, AppResources.Id.lists),
        RequiredViews.find(rootView, AppResources.Id.progress));
  }
}
