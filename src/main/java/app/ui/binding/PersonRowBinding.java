/*
 * Builds a binding for a MaterialCardView-rooted row by inflating the layout and resolving seven
 * children one at a time, checking each for null right after its lookup. A shared helper turns a
 * failed id into a NullPointerException carrying that id's resource name. The three-argument
 * inflate layers optional attaching on top of the two-argument one. The result is a holder of
 * final fields that never changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.calvara.app.AppResources;
import com.calvara.app.core.ui.components.AvatarView;

/**
 * Layout binding for {@code item_person_row}.
 * View IDs: avatar, buttons, primaryButton, secondaryButton, subtitle,
 * textBlock, title.
 */
public final class PersonRowBinding implements ViewBinding {
    private final MaterialCardView rootView;

    public final AvatarView avatar;
    public final LinearLayout buttons;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView subtitle;
    public final LinearLayout textBlock;
    public final TextView title;

    public PersonRowBinding(MaterialCardView rootView, AvatarView avatar, LinearLayout buttons,
            MaterialButton primaryButton, MaterialButton secondaryButton, TextView subtitle,
            LinearLayout textBlock, TextView title) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.buttons = buttons;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.subtitle = subtitle;
        this.textBlock = textBlock;
        this.title = title;
    }

    /**
     * The lookups happen inline and this class has no bind method, so an already inflated view can
     * only be wrapped through the public constructor.
     */
    public static PersonRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(AppResources.Layout.item_person_row, parent, false);
        // id is reused for every lookup, so each throw passes missing the exact id that just
        // failed.
        int id;
        id = AppResources.Id.avatar;
        // findChildViewById returns null when no matching view exists beneath root, and the check
        // below turns that into an exception. A view of the wrong type instead fails the cast with
        // ClassCastException.
        AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(root, id);
        if (avatar == null) {
            // missing only builds the exception. Throwing at the call site lets the compiler see
            // that this branch ends here.
            throw missing(root, id);
        }
        id = AppResources.Id.buttons;
        LinearLayout buttons = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (buttons == null) {
            throw missing(root, id);
        }
        id = AppResources.Id.primaryButton;
        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (primaryButton == null) {
            throw missing(root, id);
        }
        id = AppResources.Id.secondaryButton;
        MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (secondaryButton == null) {
            throw missing(root, id);
        }
        id = AppResources.Id.subtitle;
        TextView subtitle = (TextView) ViewBindings.findChildViewById(root, id);
        if (subtitle == null) {
            throw missing(root, id);
        }
        id = AppResources.Id.textBlock;
        LinearLayout textBlock = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (textBlock == null) {
            throw missing(root, id);
        }
        id = AppResources.Id.title;
        TextView title = (TextView) ViewBindings.findChildViewById(root, id);
        if (title == null) {
            throw missing(root, id);
        }
        // The root is cast only after all seven lookups succeed. A wrongly typed root is therefore
        // reported after any missing child, the reverse of the bind-based classes.
        return new PersonRowBinding((MaterialCardView) root, avatar, buttons, primaryButton, secondaryButton, subtitle, textBlock, title);
    }

    /**
     * Resolves id to its full resource name, of the form package:id/entry, and appends it to a
     * fixed message.
     */
    private static NullPointerException missing(View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public MaterialCardView getRootView() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** As the two-argument form; attachToParent true also adds the root to parent. */
    public static PersonRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // All lookups finish before any attaching, so a missing view leaves parent untouched.
        PersonRowBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
