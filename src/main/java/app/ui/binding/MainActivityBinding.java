/*
 * Binds a layout whose root is a LinearLayout. Besides a bottom navigation view, a fragment
 * container and a toolbar, it holds a second binding for the banners subtree. inflate builds the
 * tree without a parent, and bind resolves each part by id, building the nested binding along the
 * way.
 */
package app.ui.binding;

import com.calvara.app.AppResources;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainActivityBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Not a view but another binding object, built over the view found under the banners id.
     */
    public final BannerStackBinding banners;
    public final BottomNavigationView bottomNavigation;
    public final FragmentContainerView navHostFragment;
    public final MaterialToolbar toolbar;

    public MainActivityBinding(LinearLayout rootView, BannerStackBinding banners,
            BottomNavigationView bottomNavigation, FragmentContainerView navHostFragment,
            MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.banners = banners;
        this.bottomNavigation = bottomNavigation;
        this.navHostFragment = navHostFragment;
        this.toolbar = toolbar;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no layout parameters from a parent.
        // The caller must add getRoot to a window or container itself.
        return bind(inflater.inflate(AppResources.Layout.activity_main, null, false));
    }

    /** Looks up each view by its id; the first one missing throws a NullPointerException. */
    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // The banners view is found and passed to BannerStackBinding.bind before bottomNavigation,
        // navHostFragment and toolbar are looked up. A failure inside that nested bind therefore
        // surfaces first.
        return new MainActivityBinding((LinearLayout) rootView,
                BannerStackBinding.bind(RequiredViews.find(rootView, AppResources.Id.banners)),
                RequiredViews.find(rootView, AppResources.Id.bottomNavigation),
                RequiredViews.find(rootView, AppResources.Id.navHostFragment),
                RequiredViews.find(rootView, AppResources.Id.toolbar));
    }
}
