package com.calvara.app

/**
 * Started by the [AppContainer]: runs the old social retirement.
 */
class AppContainerSecondJob(
    private val container: AppContainer
) {

    fun run() {
        // Runs only the old social retirement; each retirement has its own job.
        container.oldSocialRetirement.start()
    }
}
