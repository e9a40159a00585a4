/*
 * Builds RequestsViewModel by wrapping the container's circle repository in one function adapter
 * per repository call.
 */
package com.calvara.app.feature.safetycircle.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvara.app.AppContainer;
import com.calvara.app.feature.safetycircle.data.CircleInAppRepository;

public final class RequestsViewModelFactory implements ViewModelProvider.Factory {
    final AppContainer container;

    public RequestsViewModelFactory(AppContainer appContainer) {
        this.container = appContainer;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final <T extends ViewModel> T create(Class<T> cls) {
        CircleInAppRepository circleInAppRepository = this.container.getCircleInAppRepository();
        // The adapters go to the constructor in parameter order: requests, circlesIn, accept,
        // decline and leave, all over the same repository. NavigationAction(3, container) becomes
        // onAccepted. As in the alert factory, the requested class is ignored.
        return (T) new RequestsViewModel(new RepositoryFunctionRefOne(circleInAppRepository), new RepositoryFunctionRefTwo(circleInAppRepository), new RepositoryFunctionRefThree(circleInAppRepository), new RepositoryFunctionRefFour(circleInAppRepository), new RepositoryFunctionRefFive(circleInAppRepository), new NavigationAction(3, this.container));
    }
}
