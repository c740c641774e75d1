/*
 * Builds the Koin module for the screens feature. It registers network dependencies under the
 * screens qualifier, creates the Retrofit API from that qualified instance, and binds the
 * interactor and mapper as singletons. Koin resolves singles lazily, so declaring the mapper after
 * the interactor that needs it still works.
 */
package ru.belnolor.screens.di

import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies
import ru.belnolor.screens.data.api.ScreensApi
import ru.belnolor.screens.data.interactor.ScreensInteractor
import ru.belnolor.screens.data.interactor.ScreensInteractorImpl
import ru.belnolor.screens.data.mapper.ScreensDtoMapper

object ScreensFeatureApiModule {

    fun createModule(): Module {
        return module {
            registerDependencies(this)
        }
    }

    private fun registerDependencies(module: Module) = with(module) {

        // Network setup for the screens qualifier, later resolved as its Retrofit instance
        NetworkDependencies.register(this, NetworkQualifiers.screensQualifier)

        // Needs the Retrofit registered above under this same qualifier.
        single { provideScreensApi(get(NetworkQualifiers.screensQualifier)) }
        single<ScreensInteractor> { ScreensInteractorImpl(get(), get()) }
        single { ScreensDtoMapper(get()) }
    }

    private fun provideScreensApi(retrofit: Retrofit): ScreensApi {
        return retrofit.create(ScreensApi::class.java)
    }
}
