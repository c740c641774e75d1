/*
 * Registers into a given module the view models of the trips history screens, along with the small
 * helpers they resolve by type. Every coordinator comes from the graph under the RentsHistoryPath
 * type qualifier, so all history screens share whatever is registered there. Start params come
 * from the parameters the caller passes, and feature toggles are read once each time a view model
 * is built. Helpers are factories, so each resolution creates a new one.
 */
package ru.belnolor.rents_history.di.dependencies.history

import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.rents_history.data.analytics.RentsHistoryEvents
import ru.belnolor.rents_history.navigation.RentsHistoryPath
import ru.belnolor.rents_history.presentation.common.DateFormatter
import ru.belnolor.rents_history.presentation.common.RentsHistoryActionProcessor
import ru.belnolor.rents_history.presentation.common.RentsHistoryCommonUiDataMapper
import ru.belnolor.rents_history.presentation.payment_details.HistoryPaymentDetailsViewModel
import ru.belnolor.rents_history.presentation.payment_details.mapper.HistoryPaymentDetailsUiDataMapper
import ru.belnolor.rents_history.presentation.payments.HistoryPaymentsViewModel
import ru.belnolor.rents_history.presentation.payments.mapper.HistoryPaymentsUiDataMapper
import ru.belnolor.rents_history.presentation.ride_details.RideDetailsViewModel
import ru.belnolor.rents_history.presentation.ride_details.mapper.RideDetailsUiDataMapper
import ru.belnolor.rents_history.presentation.rides.RidesViewModel
import ru.belnolor.rents_history.presentation.rides.mapper.RidesUiDataMapper
import ru.belnolor.rents_history.presentation.root.RentsHistoryRootViewModel
import ru.belnolor.rents_history.presentation.root.mapper.RentsHistoryHostUiDataMapper

/** The history screens' view models and the mappers they share; start params come as parameters. */
internal object PresentationDependencies {

    fun registerDependencies(module: Module) = with(module) {
        // One qualifier value is reused for every coordinator lookup below; those lookups succeed
        // only if a coordinator is registered under RentsHistoryPath's type.
        val coordinator = TypeQualifier(RentsHistoryPath::class)
        // These are factories, so each get builds a new object and no state is shared between the
        // view models that resolve them.
        factory { RentsHistoryEvents() }
        factory { DateFormatter(get()) }
        factory { RentsHistoryCommonUiDataMapper(get()) }
        factory { RentsHistoryActionProcessor(get(), get()) }

        // The arguments are positional, so their order must match the constructor: the second is
        // the history coordinator and the third is the caller's start params. The host mapper is
        // built inline, one per view model.
        viewModel { params ->
            RentsHistoryRootViewModel(
                get(), get(coordinator), params.get(), get(), get(),
                RentsHistoryHostUiDataMapper(get()), get(), get(), get(),
            )
        }
        // No params lambda, so this view model is built without start params. openInvoiceFromTrips
        // is read from the toggle once at build time and does not follow later changes. Its mapper
        // is created inline, giving each instance its own.
        viewModel {
            RidesViewModel(
                coroutineRunner = get(),
                dispatchersProvider = get(),
                coordinator = get(coordinator),
                ridesInteractor = get(),
                rideRouteInteractor = get(),
                rentsUnpaidDataPublisher = get(),
                rentsSelectedTabsObserver = get(),
                uiDataMapper = RidesUiDataMapper(get(), get()),
                routeMapOptionsMapper = get(),
                navigationMapper = get(),
                actionProcessor = get(),
                unpaidPayResultObserver = get(),
                openInvoiceFromTrips = get<FeatureToggleReader>().isEnabled(Feature.OpenInvoiceFromTrips),
                paymentOverlayPublisher = get(),
                paymentOverlayObserver = get(),
            )
        }
        // Like the trips list, this view model takes no start params, and its mapper is built
        // inline, one per view model.
        viewModel {
            HistoryPaymentsViewModel(
                coroutineRunner = get(),
                dispatchers = get(),
                coordinator = get(coordinator),
                interactor = get(),
                unpaidDataPublisher = get(),
                selectedTabsObserver = get(),
                uiDataMapper = HistoryPaymentsUiDataMapper(get()),
                navigationMapper = get(),
                unpaidResultObserver = get(),
                actionProcessor = get(),
                overlayPublisher = get(),
                overlayObserver = get(),
            )
        }
        // savedStateHandle resolves the handle that Koin supplies to viewModel definitions. The
        // details mapper takes four arguments from the graph and is built inline, so each view
        // model gets its own; the start params come from the caller.
        viewModel { params ->
            RideDetailsViewModel(
                savedStateHandle = get(),
                startParams = params.get(),
                runner = get(),
                uiDataMapper = RideDetailsUiDataMapper(get(), get(), get(), get()),
                routeOptionsMapper = get(),
                ridesInteractor = get(),
                routeInteractor = get(),
                feedbackRateObserver = get(),
                dispatchers = get(),
                fileLoader = get(),
                errorMapper = get(),
                coordinator = get(coordinator),
                unpaidPayResultObserver = get(),
                actionProcessor = get(),
                forgottenResultObserver = get(),
                paymentOverlayPublisher = get(),
                paymentOverlayObserver = get(),
                resourceManager = get(),
            )
        }
        // Takes the caller's start params as well; its mapper is created inline here, and every
        // other argument is resolved from the graph by type.
        viewModel { params ->
            HistoryPaymentDetailsViewModel(
                startParams = params.get(),
                runner = get(),
                uiDataMapper = HistoryPaymentDetailsUiDataMapper(get(), get()),
                interactor = get(),
                dispatchersProvider = get(),
                errorUiMapper = get(),
                coordinator = get(coordinator),
                debtsUnpaidPayResultObserver = get(),
                actionProcessor = get(),
                paymentOverlayPublisher = get(),
                paymentOverlayObserver = get(),
                resourceManager = get(),
                events = get(),
                analytics = get(),
            )
        }
    }
}
