package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a scrolling screen with two referenced texts.
 */
public final class AboutScreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView infoBody;

  @NonNull
  public final TextView versionText;

  /**
   * infoBody and versionText are both TextViews, so argument order alone decides which is which.
   */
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
}
