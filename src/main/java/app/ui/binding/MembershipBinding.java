package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.calvara.app.core.ui.components.NoticeView;

/**
 * Views of the membership screen, rooted at a LinearLayout. getVerifiedButton is a field holding a
 * button, not a getter method.
 */
public final class MembershipBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final NoticeView errorNotice;
    public final MaterialButton getVerifiedButton;
    public final RecyclerView list;
    public final LinearLayout membershipBlock;
    public final MaterialButton retryButton;

    /**
     * Positional arguments. getVerifiedButton and retryButton share a type, so a swap still
     * compiles.
     */
    public MembershipBinding(LinearLayout rootView, NoticeView errorNotice,
            MaterialButton getVerifiedButton, RecyclerView list,
            LinearLayout membershipBlock, MaterialButton retryButton) {
        this.rootView = rootView;
        this.errorNotice = errorNotice;
        this.getVerifiedButton = getVerifiedButton;
        this.list = list;
        this.membershipBlock = membershipBlock;
        this.retryButton = retryButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
