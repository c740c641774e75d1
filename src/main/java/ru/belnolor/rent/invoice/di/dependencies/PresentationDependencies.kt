/*
 * Registers the rent invoice view model in a Koin module. It wires the start params captured by
 * the closure together with the invoice interactor, UI mapper, coordinator, analytics sender and
 * the shared observers, publishers and helpers it takes from the graph.
 */
package ru.belnolor.rent.invoice.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.rent.invoice.data.analytics.AnalyticsSender
import ru.belnolor.rent.invoice.data.analytics.RentInvoiceEventsImpl
import ru.belnolor.rent.invoice.navigation.RentInvoicePath
import ru.belnolor.rent.invoice.presentation.RentInvoiceViewModel
import ru.belnolor.rent.invoice.presentation.mapper.RentInvoiceUiDataMapper
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams

internal object PresentationDependencies {

    fun Module.registerViewModel(params: RentInvoiceStartParams): KoinDefinition<RentInvoiceViewModel> {
        // Factory, so each lookup yields a new view model, while all of them share the params
        // object passed when the module was created.
        return factory<RentInvoiceViewModel> {
            // The UI data mapper and analytics sender are constructed here for each view model
            // instead of being resolved from Koin. The coordinator lookup must use the
            // RentInvoicePath TypeQualifier registered by NavigationDependencies.
            RentInvoiceViewModel(
                savedStateHandle = get(),
                params = params,
                invoiceInteractor = get(),
                uiDataMapper = RentInvoiceUiDataMapper(
                    resourceManager = get(),
                    bottomSheetHeaderUiDataMapper = get(),
                    commonUiBlockMapper = get(),
                    feedbackRateUiDataMapper = get()
                ),
                errorMapper = get(),
                resourceManager = get(),
                coordinator = get(qualifier = TypeQualifier(RentInvoicePath::class)),
                analyticsSender = AnalyticsSender(
                    analytics = get(),
                    invoiceEvents = RentInvoiceEventsImpl()
                ),
                feedbackTriggerPublisher = get(),
                tickerProvider = get(),
                feedbackActionsObserver = get(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
                forgottenSendResultObserver = get(),
                rideRouteMapOptionsMapper = get(),
                rideRouteInteractor = get(),
                commonActionProcessor = get()
            )
        }
    }
}
