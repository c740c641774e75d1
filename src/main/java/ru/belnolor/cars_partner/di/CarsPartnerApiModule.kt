/*
 * Koin module that wires the partner-car consent feature. Retrofit builds the API, and the repo
 * and router are singletons. The view model resolves on request. The API feeds the repo, and the
 * view model takes that repo along with its own mapper and action processor.
 */
package ru.belnolor.cars_partner.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.cars_partner.data.api.CarsPartnerApi
import ru.belnolor.cars_partner.data.mapper.PartnersCarsToEntityDtoMapper
import ru.belnolor.cars_partner.data.repo.CarsPartnerRepo
import ru.belnolor.cars_partner.navigation.CarsPartnerRouterImpl
import ru.belnolor.cars_partner.presentation.CarsPartnerActionProcessor
import ru.belnolor.cars_partner.presentation.CarsPartnerDataMapper
import ru.belnolor.cars_partner.presentation.CarsPartnerViewModel
import ru.belnolor.cars_partner_api.navigation.CarsPartnerRouter

object CarsPartnerApiModule {

    fun createModule() = module {
        single { get<Retrofit>().create(CarsPartnerApi::class.java) }
        // The DTO mapper is built inline, so this module shares no separate instance of it through
        // Koin.
        single { CarsPartnerRepo(get(), PartnersCarsToEntityDtoMapper(get(), get())) }
        single<CarsPartnerRouter> { CarsPartnerRouterImpl() }
        // Each view model request builds a new CarsPartnerDataMapper and
        // CarsPartnerActionProcessor, while the repo is the singleton above.
        viewModel {
            CarsPartnerViewModel(
                coroutineRunner = get(),
                dispatchersProvider = get(),
                carsPartnerRepo = get(),
                mapper = CarsPartnerDataMapper(get(), get()),
                errorMapper = get(),
                actionProcessor = CarsPartnerActionProcessor(get(), get()),
            )
        }
    }
}
