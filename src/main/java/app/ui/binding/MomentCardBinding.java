/*
 * Binds a moment card layout, whose root is a MaterialCardView, to twenty-two typed fields. bind
 * looks up each child by id with ViewBindings.findChildViewById inside a labeled block. Each
 * lookup first stores its id in one shared local, so a null result breaks out with that id still
 * set. The code after the block then turns that id into a resource name for the
 * NullPointerException message. The card field is not looked up: it is the root itself, passed to
 * the constructor twice.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.calvara.app.R;
import com.calvara.app.core.ui.components.AspectRatioImageView;
import com.calvara.app.core.ui.components.AvatarView;
import com.calvara.app.core.ui.components.NoticeView;

/** View binding for moment card. */
public final class MomentCardBinding implements ViewBinding {
  @NonNull private final MaterialCardView rootView;

  @NonNull public final AvatarView avatar;

  @NonNull public final LinearLayout body;

  /**
   * bind fills this field and rootView from the same object, so card == getRoot() for any binding
   * made by bind.
   */
  @NonNull public final MaterialCardView card;

  @NonNull public final LinearLayout content;

  @NonNull public final TextView cover;

  @NonNull public final TextView happenedLine;

  @NonNull public final TextView keptLine;

  @NonNull public final TextView kindTag;

  @NonNull public final TextView meta;

  @NonNull public final LinearLayout moreBlock;

  @NonNull public final TextView moreLabel;

  @NonNull public final TextView moreText;

  @NonNull public final TextView name;

  @NonNull public final NoticeView notice;

  @NonNull public final AspectRatioImageView photo;

  @NonNull public final MaterialCardView photoFrame;

  @NonNull public final LinearLayout plan;

  @NonNull public final TextView planTime;

  @NonNull public final TextView planWhere;

  @NonNull public final TextView question;

  @NonNull public final TextView responseLine;

  @NonNull public final TextView text;

  public MomentCardBinding(
      @NonNull MaterialCardView rootView,
      @NonNull AvatarView avatar,
      @NonNull LinearLayout body,
      @NonNull MaterialCardView card,
      @NonNull LinearLayout content,
      @NonNull TextView cover,
      @NonNull TextView happenedLine,
      @NonNull TextView keptLine,
      @NonNull TextView kindTag,
      @NonNull TextView meta,
      @NonNull LinearLayout moreBlock,
      @NonNull TextView moreLabel,
      @NonNull TextView moreText,
      @NonNull TextView name,
      @NonNull NoticeView notice,
      @NonNull AspectRatioImageView photo,
      @NonNull MaterialCardView photoFrame,
      @NonNull LinearLayout plan,
      @NonNull TextView planTime,
      @NonNull TextView planWhere,
      @NonNull TextView question,
      @NonNull TextView responseLine,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.body = body;
    this.card = card;
    this.content = content;
    this.cover = cover;
    this.happenedLine = happenedLine;
    this.keptLine = keptLine;
    this.kindTag = kindTag;
    this.meta = meta;
    this.moreBlock = moreBlock;
    this.moreLabel = moreLabel;
    this.moreText = moreText;
    this.name = name;
    this.notice = notice;
    this.photo = photo;
    this.photoFrame = photoFrame;
    this.plan = plan;
    this.planTime = planTime;
    this.planWhere = planWhere;
    this.question = question;
    this.responseLine = responseLine;
    this.text = text;
  }

  @NonNull public MaterialCardView getRootView() {
    return rootView;
  }

  @Override
  @NonNull public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentCardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup returns null, control leaves missingId
    // with this value still naming the view that was not found.
    int id;
    // The labeled block acts as a forward jump: any break missingId skips the remaining lookups
    // and the return, and lands on the error path after the block.
    missingId: {
      id = R.id.avatar;
      // findChildViewById returns null when no view under the root has this id. Its result is
      // taken at the local's declared type, so a view of another class fails at the assignment
      // with ClassCastException rather than giving null.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // The card is the root cast to MaterialCardView, not a lookup. The cast runs only after
      // avatar and body were found, so a root of another class throws ClassCastException here
      // instead of the NullPointerException below.
      MaterialCardView card = (MaterialCardView) rootView;

      // Each lookup from here repeats the same three steps: set id, look it up, break on null. The
      // order is alphabetical by id name, so when several views are missing the message names the
      // earliest; for example, with photo and text both absent it reports photo.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      TextView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.happenedLine;
      TextView happenedLine = ViewBindings.findChildViewById(rootView, id);
      if (happenedLine == null) {
        break missingId;
      }

      id = R.id.keptLine;
      TextView keptLine = ViewBindings.findChildViewById(rootView, id);
      if (keptLine == null) {
        break missingId;
      }

      id = R.id.kindTag;
      TextView kindTag = ViewBindings.findChildViewById(rootView, id);
      if (kindTag == null) {
        break missingId;
      }

      id = R.id.meta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.moreBlock;
      LinearLayout moreBlock = ViewBindings.findChildViewById(rootView, id);
      if (moreBlock == null) {
        break missingId;
      }

      id = R.id.moreLabel;
      TextView moreLabel = ViewBindings.findChildViewById(rootView, id);
      if (moreLabel == null) {
        break missingId;
      }

      id = R.id.moreText;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notice;
      NoticeView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.photo;
      AspectRatioImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photoFrame;
      MaterialCardView photoFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoFrame == null) {
        break missingId;
      }

      id = R.id.plan;
      LinearLayout plan = ViewBindings.findChildViewById(rootView, id);
      if (plan == null) {
        break missingId;
      }

      id = R.id.planTime;
      TextView planTime = ViewBindings.findChildViewById(rootView, id);
      if (planTime == null) {
        break missingId;
      }

      id = R.id.planWhere;
      TextView planWhere = ViewBindings.findChildViewById(rootView, id);
      if (planWhere == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.responseLine;
      TextView responseLine = ViewBindings.findChildViewById(rootView, id);
      if (responseLine == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The rootView and card parameters both receive the cast root, which is why getRoot and the
      // card field return one object.
      return new MomentCardBinding(card, avatar, body, card, content, cover, happenedLine, keptLine,
          kindTag, meta, moreBlock, moreLabel, moreText, name, notice, photo, photoFrame, plan,
          planTime, planWhere, question, responseLine, text);
    }
    // Reached only through a break. getResourceName turns the numeric id left in id into its full
    // package:type/entry name; a missing photo view, for example, gives a name ending in id/photo.
    @SuppressWarnings("ResourceType") var idName = rootView.getResources().getResourceName(id);
    // concat appends that name to the fixed prefix. The method can't return normally past the
    // block: either all twenty-one lookups succeed and the return runs, or this throw does.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
