/*
 * Builds AlertViewModel with its loader taken from the circle repository held by the app
 * container.
 */
package com.calvara.app.feature.safetycircle.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvara.app.AppContainer;
import com.calvara.app.feature.safetycircle.data.CircleInAppRepository;

public final class AlertViewModelFactory implements ViewModelProvider.Factory {
    final AppContainer container;

    public AlertViewModelFactory(AppContainer appContainer) {
        this.container = appContainer;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final <T extends ViewModel> T create(Class<T> cls) {
        CircleInAppRepository circleInAppRepository = this.container.getCircleInAppRepository();
        // The requested class is ignored and an AlertViewModel is always returned. Because the
        // cast to T is unchecked, asking for another type fails with ClassCastException where the
        // result is used.
        return (T) new AlertViewModel(CircleRepositoryCallAdapterKt.byIdLoader(circleInAppRepository));
    }
}
