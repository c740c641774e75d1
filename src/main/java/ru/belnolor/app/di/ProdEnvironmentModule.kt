package ru.belnolor.app.di

import org.koin.dsl.module
import ru.belnolor.app.providers.AppInfoProviderImpl
import ru.belnolor.network.interceptors.AppInfoProvider

/**
 * The production environment: the app info of the release build, with its backend addresses.
 */
object ProdEnvironmentModule : EnvironmentModule {
    override fun invoke() = module {
        single<AppInfoProvider> { AppInfoProviderImpl() }
    }
}
