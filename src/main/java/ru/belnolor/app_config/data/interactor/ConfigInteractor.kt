/*
 * Refreshes the locally held app configuration from the server in one suspend call. update fetches
 * the DTO and maps it to a domain config. It then stores the FAQ, delete-account and map values,
 * applies every feature toggle, publishes the drawer entries and finally initializes SberPay.
 */
package ru.belnolor.app_config.data.interactor

import ru.belnolor.app_config.data.api.ConfigApi
import ru.belnolor.app_config.data.mapper.ConfigDtoMapper
import ru.belnolor.app_config.domain.interactor.AppValuesStorage
import ru.belnolor.app_config.domain.interactor.ConfigUpdater
import ru.belnolor.drawer.domain.interactor.DrawerConfigPublisher
import ru.belnolor.feature_toggle.FeatureToggleWriter
import ru.belnolor.sberpay.domain.interactor.SberPayProvider
import ru.belnolor.util.extensions.orOne

internal class ConfigInteractor(
    private val configApi: ConfigApi,
    private val configDtoMapper: ConfigDtoMapper,
    private val appValuesStorage: AppValuesStorage,
    private val featureToggleWriter: FeatureToggleWriter,
    private val drawerConfigPublisher: DrawerConfigPublisher,
    private val sberPayProvider: SberPayProvider
) : ConfigUpdater {

    override suspend fun update() {
        // No try/catch here: a failed request or mapping throws out of update before anything is
        // stored, while a failure further down leaves the earlier writes in place.
        val dto = configApi.getConfig()
        val config = configDtoMapper.toConfig(dto)
        appValuesStorage.idFaqCloseManually = config.faqArticleIds.closeManually
        appValuesStorage.idFaqBonuses = config.faqArticleIds.bonuses
        appValuesStorage.deleteCategoryId = config.support.deleteAccount.categoryId
        appValuesStorage.deleteSubCategoryId = config.support.deleteAccount.subCategoryId
        appValuesStorage.deleteTitle = config.support.deleteAccount.title
        // map is the only optional section, so a missing map or a missing count goes through
        // orOne() before it is stored.
        appValuesStorage.maxMapOptionIcons = config.map?.maxOptionIcons.orOne()

        config.features.featureToggles.forEach { (feature, enabled) ->
            featureToggleWriter.setEnabled(feature, enabled)
        }

        // A missing shaker, DeliClub or wallet entry publishes an empty title through orEmpty(),
        // and its action is passed on as null.
        drawerConfigPublisher.setShakerTitle(config.features.shaker?.title.orEmpty())
        drawerConfigPublisher.setDeliClub(
            title = config.features.deliClub?.title.orEmpty(),
            action = config.features.deliClub?.action
        )
        drawerConfigPublisher.setWallet(
            title = config.features.wallet?.title.orEmpty(),
            action = config.features.wallet?.action
        )
        // Runs last, so it is reached only after every write above has succeeded.
        sberPayProvider.initialize()
    }

}
