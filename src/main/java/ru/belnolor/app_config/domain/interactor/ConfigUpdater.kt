package ru.belnolor.app_config.domain.interactor

interface ConfigUpdater {
    /**
     * Fetches the remote config and stores its values.
     */
    suspend fun update()
}
