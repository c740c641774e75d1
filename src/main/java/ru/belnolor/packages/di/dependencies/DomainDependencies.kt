/*
 * Registers the feature's data-layer bindings: an API created by Retrofit, and an interactor that
 * wraps a new repository.
 */
package ru.belnolor.packages.di.dependencies

import org.koin.core.module.Module
import retrofit2.Retrofit
import ru.belnolor.packages.data.api.PackagesApi
import ru.belnolor.packages.data.interactor.PackagesInteractorImpl
import ru.belnolor.packages.data.repo.PackagesRepoImpl
import ru.belnolor.packages.domain.interactor.PackagesInteractor

internal object DomainDependencies {

    fun register(module: Module) = with(module) {
        // This is a single, so the Retrofit proxy is created once. The Retrofit instance itself
        // must come from another module.
        single {
            get<Retrofit>().create(PackagesApi::class.java)
        }
        factory<PackagesInteractor> {
            PackagesInteractorImpl(
                PackagesRepoImpl(get(), get(), get()),
                get()
            )
        }
    }

}
