/*
 * Declares Koin factories for the support view model and its items interactor, and returns only
 * the interactor's definition. The view model keeps the start params passed in here. It builds its
 * own SupportUiDataMapper and SupportEvents from resolved dependencies.
 */
package ru.belnolor.support.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.support.data.analytics.SupportEvents
import ru.belnolor.support.data.interactor.SupportItemsInteractor
import ru.belnolor.support.navigation.SupportPath
import ru.belnolor.support.navigation.SupportStartParams
import ru.belnolor.support.presentation.SupportViewModel
import ru.belnolor.support.presentation.mapper.SupportUiDataMapper

object PresentationDependencies {

    fun Module.declareViewModel(
        params: SupportStartParams,
    ): KoinDefinition<SupportItemsInteractor> {
        // A factory makes a new view model on each lookup, and every get() inside runs then, not
        // when this method runs.
        factory {
            SupportViewModel(
                coroutineRunner = get(),
                startParams = params,
                itemsInteractor = get(),
                uiDataMapper = SupportUiDataMapper(
                    resourceManager = get()
                ),
                coordinator = get(TypeQualifier(SupportPath::class)),
                analytics = get(),
                events = SupportEvents(rentObserver = get()),
                commonActionProcessor = get(),
                b2bStatusInteractor = get()
            )
        }

        return factory {
            SupportItemsInteractor(
                appValuesStorage = get(),
                profileRepo = get(),
                chatStatsObserver = get()
            )
        }
    }

}
