/*
 * Asks the update API whether the app needs updating for the current store. It maps the response
 * into a dialog entity and keeps the latest result in an in-memory cache. Both status checks and
 * getCachedUpdateDialog read only that cache. They therefore report false or null until
 * checkUpdateApp has completed at least once.
 */
package ru.belnolor.settings.domain.interactor.update

import ru.belnolor.common.domain.interactor.StoreNameProvider
import ru.belnolor.settings.data.api.UpdateAppApi
import ru.belnolor.settings.data.mapper.UpdateAppToEntityMapper
import ru.belnolor.settings.domain.entity.UpdateAppDialog
import ru.belnolor.settings.domain.entity.UpdateAppStatus
import ru.belnolor.util.domain.InMemoryCache

internal class CheckUpdateAppInteractorImpl(
    private val updateAppApi: UpdateAppApi,
    private val updateAppToEntityMapper: UpdateAppToEntityMapper,
    private val updateAppDialogCache: InMemoryCache<UpdateAppDialog>,
    private val storeNameProvider: StoreNameProvider,
) : CheckUpdateAppInteractor {

    /**
     * False when nothing is cached, because a null status never equals RECOMMENDATION.
     */
    override fun isUpdateRecommended() =
        updateAppDialogCache.value?.status == UpdateAppStatus.RECOMMENDATION

    override fun isForceUpdate() =
        updateAppDialogCache.value?.status == UpdateAppStatus.FORCE_UPDATE

    override suspend fun checkUpdateApp(): UpdateAppDialog {
        val storeName = storeNameProvider.getStoreName()

        return updateAppApi
            .getUpdateApp(storeName)
            .let { response ->
                updateAppToEntityMapper.mapUpdateAppDialog(response.dialog)
            }
            .also {
                // Saved only after the API call and the mapping succeed. If either throws, the
                // dialog cached before stays in place.
                updateAppDialogCache.save(it)
            }
    }

    /**
     * Null before the first successful check.
     */
    override fun getCachedUpdateDialog() = updateAppDialogCache.value
}
