/*
 * Gives code typed, final references to six views under a LinearLayout root so callers need no id
 * lookups of their own. bind casts the given root, finds each child by id in the same order as the
 * constructor's parameters and hands the results to the constructor, which only stores them. There
 * is no inflate method, so the view tree must already exist before bind is called. getRoot returns
 * the stored root widened to View.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.calvara.app.core.ui.components.NoticeView;

public final class BannerStackBinding implements ViewBinding {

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

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static BannerStackBinding bind(@NonNull View rootView) {
        // The cast is part of the first argument, and Java evaluates arguments left to right, so a
        // root that is not a LinearLayout fails with ClassCastException before any child lookup
        // runs.
        return new BannerStackBinding((LinearLayout) rootView,
                RequiredViews.find(rootView, AppResources.Id.activeEmergencyBanner),
                RequiredViews.find(rootView, AppResources.Id.activeWalkBanner),
                RequiredViews.find(rootView, AppResources.Id.ageBanner),
                RequiredViews.find(rootView, AppResources.Id.deletionBanner),
                RequiredViews.find(rootView, AppResources.Id.sessionBanners),
                RequiredViews.find(rootView, AppResources.Id.signInBanner));
    }
}
