/*
 * Collects twenty-one child views of a layout with a ScrollView root into final fields, among them
 * four separate lists, three text views for empty lists, two search or entry field pairs and
 * several container blocks. inflate builds the tree with parent available for layout params,
 * attaches it by hand if asked, and passes the root to bind. bind casts the root, resolves every
 * id and calls the constructor, which only stores the views. getRoot returns that root, and the
 * binding remains tied to the tree it was built from.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvara.app.core.ui.components.NoticeView;

import androidx.viewbinding.ViewBinding;

public final class InvitesBinding implements ViewBinding {
  /**
   * Private, and widened to View by getRoot, so ScrollView methods on the root need a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton blockedMutedButton;

  /**
   * connectionList, incomingList, inviteList and outgoingList are four independent RecyclerView
   * references. Nothing in this class sets an adapter or layout manager on any of them, so each is
   * configured separately by the screen code.
   */
  @NonNull
  public final RecyclerView connectionList;

  @NonNull
  public final TextView connectionsEmpty;

  /**
   * contentBlock and noProfileBlock are LinearLayout containers. Visibility set on one of them
   * applies to whatever children the layout places inside it.
   */
  @NonNull
  public final LinearLayout contentBlock;

  @NonNull
  public final MaterialButton createInviteButton;

  @NonNull
  public final NoticeView errorNotice;

  @NonNull
  public final MaterialButton findButton;

  /**
   * findInput and redeemInput hold typed text, while findLayout and redeemLayout are their
   * separately looked-up TextInputLayout references, where error and hint state is set.
   */
  @NonNull
  public final TextInputEditText findInput;

  @NonNull
  public final TextInputLayout findLayout;

  @NonNull
  public final MaterialButton getVerifiedButton;

  @NonNull
  public final TextView incomingEmpty;

  @NonNull
  public final RecyclerView incomingList;

  @NonNull
  public final RecyclerView inviteList;

  @NonNull
  public final MaterialButton makeProfileButton;

  @NonNull
  public final LinearLayout noProfileBlock;

  @NonNull
  public final TextView outgoingEmpty;

  @NonNull
  public final RecyclerView outgoingList;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final MaterialButton redeemButton;

  @NonNull
  public final TextInputEditText redeemInput;

  @NonNull
  public final TextInputLayout redeemLayout;

  /**
   * Stores the twenty-one views plus the root as given, with no lookup or check. Many parameters
   * share a type, so an out-of-order call still compiles but wires fields to the wrong views.
   */
  public InvitesBinding(@NonNull final ScrollView rootView,
      @NonNull final MaterialButton blockedMutedButton, @NonNull final RecyclerView connectionList,
      @NonNull final TextView connectionsEmpty, @NonNull final LinearLayout contentBlock,
      @NonNull final MaterialButton createInviteButton, @NonNull final NoticeView errorNotice,
      @NonNull final MaterialButton findButton, @NonNull final TextInputEditText findInput,
      @NonNull final TextInputLayout findLayout, @NonNull final MaterialButton getVerifiedButton,
      @NonNull final TextView incomingEmpty, @NonNull final RecyclerView incomingList,
      @NonNull final RecyclerView inviteList, @NonNull final MaterialButton makeProfileButton,
      @NonNull final LinearLayout noProfileBlock, @NonNull final TextView outgoingEmpty,
      @NonNull final RecyclerView outgoingList,
      @NonNull final LinearProgressIndicator progress,
      @NonNull final MaterialButton redeemButton, @NonNull final TextInputEditText redeemInput,
      @NonNull final TextInputLayout redeemLayout) {
    this.rootView = rootView;
    this.blockedMutedButton = blockedMutedButton;
    this.connectionList = connectionList;
    this.connectionsEmpty = connectionsEmpty;
    this.contentBlock = contentBlock;
    this.createInviteButton = createInviteButton;
    this.errorNotice = errorNotice;
    this.findButton = findButton;
    this.findInput = findInput;
    this.findLayout = findLayout;
    this.getVerifiedButton = getVerifiedButton;
    this.incomingEmpty = incomingEmpty;
    this.incomingList = incomingList;
    this.inviteList = inviteList;
    this.makeProfileButton = makeProfileButton;
    this.noProfileBlock = noProfileBlock;
    this.outgoingEmpty = outgoingEmpty;
    this.outgoingList = outgoingList;
    this.progress = progress;
    this.redeemButton = redeemButton;
    this.redeemInput = redeemInput;
    this.redeemLayout = redeemLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so this returns the layout's own root, unattached, with layout params
    // built from parent when parent is non-null.
    View root = inflater.inflate(AppResources.Layout.fragment_connections, parent, false);
    // If attachToParent is true, parent must not be null, because it receives the view through
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by its id; the first one missing throws a NullPointerException. */
  @NonNull
  public static InvitesBinding bind(@NonNull View rootView) {
    // The ScrollView cast runs before any lookup and throws a ClassCastException for any other
    // root type. The lookups then proceed left to right.
    return new InvitesBinding((ScrollView) rootView,
        RequiredViews.find(rootView, AppResources.Id.blockedMutedButton),
        RequiredViews.find(rootView, AppResources.Id.connectionList),
        RequiredViews.find(rootView, AppResources.Id.connectionsEmpty),
        RequiredViews.find(rootView, AppResources.Id.contentBlock),
        RequiredViews.find(rootView, AppResources.Id.createInviteButton),
        RequiredViews.find(rootView, AppResources.Id.errorNotice),
        RequiredViews.find(rootView, AppResources.Id.findButton),
        RequiredViews.find(rootView, AppResources.Id.findInput),
        RequiredViews.find(rootView, AppResources.Id.findLayout),
        RequiredViews.find(rootView, AppResources.Id.getVerifiedButton),
        RequiredViews.find(rootView, AppResources.Id.incomingEmpty),
        RequiredViews.find(rootView, AppResources.Id.incomingList),
        RequiredViews.find(rootView, AppResources.Id.inviteList),
        RequiredViews.find(rootView, AppResources.Id.makeProfileButton),
        RequiredViews.find(rootView, AppResources.Id.noProfileBlock),
        RequiredViews.find(rootView, AppResources.Id.outgoingEmpty),
        RequiredViews.find(rootView, AppResources.Id.outgoingList),
        RequiredViews.find(rootView, AppResources.Id.progress),
        RequiredViews.find(rootView, AppResources.Id.redeemButton),
        RequiredViews.find(rootView, AppResources.Id.redeemInput),
        RequiredViews.find(rootView, AppResources.Id.redeemLayout));
  }
}
