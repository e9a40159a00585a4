/*
 * Sends each banner state from the view model to BannerStateCollector.
 */
package com.calvara.app

internal class MainActivityBannerObserver(private val activity: MainActivity) {
    suspend fun run() {
        activity.bannerViewModel.banners().collect(BannerStateCollector(activity))
    }
}
