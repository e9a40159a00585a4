package com.calvara.app

/**
 * Started by the [AppContainer]: runs the safety trim retirement.
 */
class AppContainerThirdJob(
    private val container: AppContainer
) {

    fun run() {
        // Runs only the safety trim retirement; each retirement has its own job.
        container.safetyTrimRetirement.start()
    }
}
