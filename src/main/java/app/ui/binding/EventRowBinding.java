/*
 * Groups the views of one event card, a MaterialCardView root with three TextViews and a
 * StatusBadgeView. Its constructor is the only way to build it, so the caller finds the four child
 * views itself and passes them in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.calvara.app.core.ui.components.StatusBadgeView;

public final class EventRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView eventEnded;

  @NonNull
  public final TextView eventStarted;

  @NonNull
  public final StatusBadgeView eventStatus;

  @NonNull
  public final TextView eventTrigger;

  public EventRowBinding(@NonNull MaterialCardView rootView, @NonNull TextView eventEnded,
      @NonNull TextView eventStarted, @NonNull StatusBadgeView eventStatus,
      @NonNull TextView eventTrigger) {
    this.rootView = rootView;
    this.eventEnded = eventEnded;
    this.eventStarted = eventStarted;
    this.eventStatus = eventStatus;
    this.eventTrigger = eventTrigger;
  }

  /**
   * Same object as getRoot, typed as the card.
   */
  @NonNull
  public MaterialCardView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
