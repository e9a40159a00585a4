package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.calvara.app.core.ui.components.NoticeView;

/**
 * Holds the banner views stacked in one LinearLayout root. activeEmergencyBanner is a
 * MaterialCardView, while the other single banners are NoticeView.
 */
public final class BannerStackBinding implements z1.a_2 {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCardView activeEmergencyBanner;

    @NonNull
    public final NoticeView activeWalkBanner;

    @NonNull
    public final NoticeView ageBanner;

    @NonNull
    public final NoticeView deletionBanner;

    @NonNull
    public final LinearLayout sessionBanners;

    @NonNull
    public final NoticeView signInBanner;

    /**
     * Arguments after rootView are ordered by field name. The four NoticeView arguments can be
     * swapped without a compile error.
     */
    public BannerStackBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialCardView activeEmergencyBanner,
            @NonNull NoticeView activeWalkBanner,
            @NonNull NoticeView ageBanner,
            @NonNull NoticeView deletionBanner,
            @NonNull LinearLayout sessionBanners,
            @NonNull NoticeView signInBanner) {
        this.rootView = rootView;
        this.activeEmergencyBanner = activeEmergencyBanner;
        this.activeWalkBanner = activeWalkBanner;
        this.ageBanner = ageBanner;
        this.deletionBanner = deletionBanner;
        this.sessionBanners = sessionBanners;
        this.signInBanner = signInBanner;
    }

    /**
     * Returns the LinearLayout root as View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
