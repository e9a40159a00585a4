/*
 * Holds direct references to the views of the fragment_info_page layout: a ScrollView root and two
 * TextViews. inflate builds the view tree and passes its root to bind, which casts the root and
 * resolves each child by id once, so callers reach the text views through final fields instead of
 * repeated lookups.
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

public final class AboutScreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView infoBody;

  @NonNull
  public final TextView versionText;

  public AboutScreenBinding(@NonNull ScrollView rootView, @NonNull TextView infoBody,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.infoBody = infoBody;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind needs to cast; the
    // parent, if given, only supplies layout parameters at this point.
    View root = inflater.inflate(AppResources.Layout.fragment_info_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static AboutScreenBinding bind(@NonNull View rootView) {
    return new AboutScreenBinding((ScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.infoBody),
        RequiredViews.find(rootView, AppResources.Id.versionText));
  }
}
