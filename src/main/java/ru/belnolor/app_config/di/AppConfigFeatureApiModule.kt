/*
 * Koin module that wires the app-config feature: the Retrofit API, default values,
 * preference-backed storage, the features parser, and ConfigInteractor exposed as ConfigUpdater.
 * Every get() must resolve from modules loaded alongside this one.
 */
package ru.belnolor.app_config.di

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create
import ru.belnolor.app_config.data.api.ConfigApi
import ru.belnolor.app_config.data.interactor.AppValuesStorageImpl
import ru.belnolor.app_config.data.interactor.ConfigInteractor
import ru.belnolor.app_config.data.mapper.ConfigDtoMapper
import ru.belnolor.app_config.data.mapper.FeaturesDtoParser
import ru.belnolor.app_config.domain.entity.DefaultAppValues
import ru.belnolor.app_config.domain.interactor.AppValuesStorage
import ru.belnolor.app_config.domain.interactor.ConfigUpdater

object AppConfigFeatureApiModule {

  fun createModule(): Module = module {
    // One ConfigApi per Koin container, built from the shared Retrofit.
    single<ConfigApi> { get<Retrofit>().create<ConfigApi>() }

    factory<DefaultAppValues> { DefaultAppValues(resourceManager = get()) }

    factory<AppValuesStorage> {
      AppValuesStorageImpl(
        prefs = get(),
        defaultAppValues = get(),
      )
    }

    // Single, so every ConfigInteractor shares one parser, while DefaultAppValues above is rebuilt
    // on each resolution.
    single<FeaturesDtoParser> {
      FeaturesDtoParser(
        gson = get(),
        actionDtoMapper = get(),
      )
    }

    // Factory: each ConfigUpdater request yields a new ConfigInteractor with its own
    // ConfigDtoMapper, which is built inline and cannot be resolved elsewhere.
    factory {
      ConfigInteractor(
        configApi = get(),
        configDtoMapper = ConfigDtoMapper(
          defaultAppValues = get(),
          featuresDtoParser = get(),
        ),
        appValuesStorage = get(),
        featureToggleWriter = get(),
        drawerConfigPublisher = get(),
        sberPayProvider = get(),
      )
    }.binds(arrayOf(ConfigUpdater::class))
  }

}
