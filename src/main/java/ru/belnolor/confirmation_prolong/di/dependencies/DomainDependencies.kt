/*
 * Adds the prolongation's data layer to a given module.
 */
package ru.belnolor.confirmation_prolong.di.dependencies

import org.koin.core.module.Module
import retrofit2.Retrofit
import ru.belnolor.confirmation_prolong.data.api.ProlongConfirmationApi
import ru.belnolor.confirmation_prolong.data.interactor.ProlongInteractor
import ru.belnolor.confirmation_prolong.data.mapper.ProlongDtoMapper

internal object DomainDependencies {

    fun register(module: Module) = with(module) {
        // Unlike booking, the API comes from the unqualified default Retrofit, one per Koin
        // context.
        single { get<Retrofit>().create(ProlongConfirmationApi::class.java) }
        factory { ProlongDtoMapper(get(), get(), get()) }
        factory { ProlongInteractor(get(), get()) }
    }
}
