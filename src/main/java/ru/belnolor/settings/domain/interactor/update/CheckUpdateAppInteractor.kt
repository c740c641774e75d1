package ru.belnolor.settings.domain.interactor.update

import ru.belnolor.settings.domain.entity.UpdateAppDialog

interface CheckUpdateAppInteractor {
    fun isUpdateRecommended(): Boolean

    fun isForceUpdate(): Boolean

    /**
     * Asks the server whether this build must or should be updated, and caches the answer.
     */
    suspend fun checkUpdateApp(): UpdateAppDialog

    fun getCachedUpdateDialog(): UpdateAppDialog?
}
