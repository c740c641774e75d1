/*
 * Builds the Koin module for the insurance feature: the API, the repository, the shared selection
 * and action interactors, and the screen's view model. Each single is created once per container
 * and then reused, while every InsuranceViewModel gets freshly built mappers. Unqualified get()
 * calls resolve their dependencies from the container.
 */
package ru.belnolor.insurance.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.components.view.widget.insurance.InsuranceWorker
import ru.belnolor.insurance.data.api.InsurancesApi
import ru.belnolor.insurance.data.interactor.InsuranceSelectActionInteractor
import ru.belnolor.insurance.data.interactor.InsuranceSelectActionPublisher
import ru.belnolor.insurance.data.interactor.InsuranceSelectionInteractor
import ru.belnolor.insurance.data.mapper.InsurancesDtoMapper
import ru.belnolor.insurance.data.repo.InsurancesRepo
import ru.belnolor.insurance.domain.interactor.InsuranceSelectActionObserver
import ru.belnolor.insurance.domain.interactor.InsuranceSelectionObserver
import ru.belnolor.insurance.domain.interactor.InsuranceSelectionPublisher
import ru.belnolor.insurance.navigation.InsuranceStartParams
import ru.belnolor.insurance.presentation.InsuranceViewModel
import ru.belnolor.insurance.presentation.mapper.InsuranceFlowMapper
import ru.belnolor.insurance.presentation.mapper.InsuranceUiDataMapper

object InsuranceFeatureApiModule {

    fun createModule() = module {
        // Needs a Retrofit instance in the container; the API is created from it once.
        single { get<Retrofit>().create(InsurancesApi::class.java) }
        // Shared, so a selection applied on a widget can be consumed by the screen that follows.
        single { InsuranceWorker() }
        // The mapper is built inline rather than registered, so only the repository holds it. Its
        // three arguments come from the container.
        single { InsurancesRepo(get(), InsurancesDtoMapper(get(), get(), get())) }
        // One instance for each publisher/observer pair, so what is published reaches observers.
        single { InsuranceSelectionInteractor() } binds arrayOf(InsuranceSelectionPublisher::class, InsuranceSelectionObserver::class)
        single { InsuranceSelectActionInteractor() } binds arrayOf(InsuranceSelectActionPublisher::class, InsuranceSelectActionObserver::class)
        // The start params must be passed as a Koin parameter, for example with parametersOf, or
        // resolution fails. The publisher arguments resolve by type to the singles bound above, so
        // the view model publishes into the same instances that observers collect from.
        viewModel { (params: InsuranceStartParams) ->
            InsuranceViewModel(
                startParams = params,
                uiDataMapper = InsuranceUiDataMapper(get(), get(), get(), get()),
                repo = get(),
                worker = get(),
                errorMapper = get(),
                flowMapper = InsuranceFlowMapper(get(), get(), get(), get()),
                selectionPublisher = get(),
                actionProcessor = get(),
                selectActionPublisher = get(),
                coroutineRunner = get(),
            )
        }
    }
}
