package com.calvara.app

/**
 * Started by the [AppContainer]: runs the vault retirement.
 */
class AppContainerStartupJob(
    private val container: AppContainer
) {

    fun run() {
        // Runs only the vault retirement; the other retirements have their own jobs.
        container.vaultRetirement.start()
    }
}
