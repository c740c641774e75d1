/*
 * Builds the Koin module for the route screen, taking the activity and the host id as lambdas that
 * the router singleton calls once, when it is first resolved. It registers a coordinator under the
 * RideRoutePath type qualifier, which the route view model later fetches with that same qualifier.
 * One action holder is bound as both publisher and observer, so both view models share it. Mappers
 * are factories, and each view model takes its start params from the parameters the caller passes.
 */
package ru.belnolor.rents_history.di

import androidx.fragment.app.FragmentActivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.rents_history.data.analytics.RentsHistoryEvents
import ru.belnolor.rents_history.data.interactor.incidents.IncidentInteractor
import ru.belnolor.rents_history.data.interactor.incidents.IncidentsDialogActionObserver
import ru.belnolor.rents_history.data.interactor.incidents.IncidentsDialogActionPublisher
import ru.belnolor.rents_history.data.interactor.incidents.IncidentsDialogActionStateHolder
import ru.belnolor.rents_history.data.mapper.IncidentResponseMapper
import ru.belnolor.rents_history.navigation.RideRoutePath
import ru.belnolor.rents_history.navigation.RideRouteRouter
import ru.belnolor.rents_history.navigation.RideRouteRouterImpl
import ru.belnolor.rents_history.presentation.common.DateFormatter
import ru.belnolor.rents_history.presentation.ride_route.IncidentsDialogViewModel
import ru.belnolor.rents_history.presentation.ride_route.RideRouteViewModel
import ru.belnolor.rents_history.presentation.ride_route.mapper.RideRouteUiDataMapper
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog.IncidentDialogChipUIDataMapper
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog.IncidentDialogCommonUIDataMapper
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog.IncidentDialogItemUIDataMapper
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog.IncidentDialogToolbarUIDataMapper
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog.IncidentDialogUiDataMapper
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.map.IncidentMapBadgeUIDataMapper
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.map.IncidentMapCollapsedMarkerUIData
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.map.IncidentMapExpandedMarkerUIData
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.map.IncidentMapUiDataMapper
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.map.MapBadgeIncidentsBuilder

/** The trip route screen's module: its router and coordinator, the route and incidents sheet view models. */
object RideRouteFeatureModule {

    /** The providers are read when the router is first resolved. */
    fun create(
        activityProvider: () -> FragmentActivity,
        navigationHostId: () -> Int,
    ) = module {
        // Both providers are called inside the singleton's lambda, so the activity and id current
        // at first resolution are kept for the router's whole life; later changes never reach it.
        single<RideRouteRouter> { RideRouteRouterImpl(activityProvider(), navigationHostId()) }
        // This qualifier matches the one the route view model passes to get for its coordinator;
        // changing one without the other leaves that lookup unmatched.
        with(CoordinatorDependencies) { registerCoordinator(this@module, TypeQualifier(RideRoutePath::class)) }
        // One holder carries the sheet's actions to the route screen and back.
        single { IncidentsDialogActionStateHolder() } binds arrayOf(
            IncidentsDialogActionPublisher::class, IncidentsDialogActionObserver::class
        )
        // A factory, so each get builds a new formatter from whatever the graph resolves for its
        // argument.
        factory { DateFormatter(get()) }
        factory { IncidentDialogCommonUIDataMapper() }
        factory { IncidentMapUiDataMapper(get(), get()) }
        // androidContext requires the Koin application to be started with an Android context;
        // resolving this mapper without one throws.
        factory { IncidentMapBadgeUIDataMapper(MapBadgeIncidentsBuilder(androidContext())) }

        // params.get takes the start params the caller supplies when obtaining the view model, so
        // requesting it with no parameters fails. isNewRatingEnabled is read once at build time,
        // so a later toggle change does not reach an existing instance. The interactor and several
        // mappers are built inline, so each view model gets its own.
        viewModel { params ->
            RideRouteViewModel(
                startParams = params.get(),
                coroutineRunner = get(),
                coordinator = get(TypeQualifier(RideRoutePath::class)),
                dispatchersProvider = get(),
                routeInteractor = get(),
                routeUiDataMapper = RideRouteUiDataMapper(get(), get()),
                mapOptionsMapper = get(),
                errorUiMapper = get(),
                analyticsEvents = RentsHistoryEvents(),
                analytics = get(),
                commonActionProcessor = get(),
                isNewRatingEnabled = get<FeatureToggleReader>().isEnabled(Feature.NewRating),
                incidentInteractor = IncidentInteractor(get(), IncidentResponseMapper()),
                incidentMapMapper = get(),
                incidentDialogMapper = get(),
                collapsedMarkerMapper = IncidentMapCollapsedMarkerUIData(get(), get()),
                expandedMarkerMapper = IncidentMapExpandedMarkerUIData(get(), get(), get()),
                dialogActionPublisher = get(),
                dialogActionObserver = get(),
            )
        }
        // uiDataMapper and itemUiDataMapper each receive a separately built
        // IncidentDialogItemUIDataMapper rather than one shared instance. actionPublisher and
        // actionObserver both resolve to the single holder registered above, which links this
        // sheet with the route view model.
        viewModel { params ->
            IncidentsDialogViewModel(
                runner = get(),
                startParams = params.get(),
                analytics = get(),
                rentsHistoryEvents = RentsHistoryEvents(),
                uiDataMapper = IncidentDialogUiDataMapper(IncidentDialogItemUIDataMapper(get(), get())),
                toolbarUiDataMapper = IncidentDialogToolbarUIDataMapper(get(), get()),
                itemUiDataMapper = IncidentDialogItemUIDataMapper(get(), get()),
                chipUiDataMapper = IncidentDialogChipUIDataMapper(get()),
                actionPublisher = get(),
                actionObserver = get(),
            )
        }
    }
}
