/*
 * Registers the drawer view model in a Koin module and builds the mappers it needs by hand. Each
 * view-model creation builds one DrawerItemsUiMapper and passes that same instance to both the
 * local and the remote row mappers. DrawerItemUIMapper then combines those two with the menu state
 * observer. The other collaborators come from the scope, and the coordinator is fetched under the
 * DrawerPath type qualifier.
 */
package ru.belnolor.drawer.di.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.drawer.data.analytics.DrawerEventsImpl
import ru.belnolor.drawer.navigation.DrawerPath
import ru.belnolor.drawer.presentation.DrawerViewModel
import ru.belnolor.drawer.presentation.mapper.DrawerBackgroundMapper
import ru.belnolor.drawer.presentation.mapper.DrawerHeadUiMapper
import ru.belnolor.drawer.presentation.mapper.DrawerItemUIMapper
import ru.belnolor.drawer.presentation.mapper.DrawerItemsUiMapper
import ru.belnolor.drawer.presentation.mapper.DrawerLocalItemsUiMapper
import ru.belnolor.drawer.presentation.mapper.DrawerRemoteItemsUiMapper
import ru.belnolor.drawer.presentation.mapper.DrawerUserTypeUiMapper

internal object PresentationDependencies {

    private fun Scope.createItemUiMapper(): DrawerItemUIMapper {
        // One instance is shared by the local and remote mappers below, so both build rows from
        // the same four providers.
        val itemsMapper = DrawerItemsUiMapper(
            resourceManager = get(),
            appInfoProvider = get(),
            spannableBuilder = get(),
            walletBalanceProvider = get(),
        )
        return DrawerItemUIMapper(
            localItemsUiMapper = DrawerLocalItemsUiMapper(itemsMapper = itemsMapper, drawerConfigObserver = get()),
            remoteItemsUiMapper = DrawerRemoteItemsUiMapper(itemsMapper = itemsMapper),
            menuStateObserver = get(),
        )
    }

    /**
     * The head, user-type and background mappers and the events object are constructed directly
     * rather than resolved from the scope, so each view model gets its own.
     */
    private fun Scope.createViewModel() = DrawerViewModel(
        profileInteractor = get(),
        headUiMapper = DrawerHeadUiMapper(),
        userTypeUiMapper = DrawerUserTypeUiMapper(resourceManager = get()),
        drawerItemUiMapper = createItemUiMapper(),
        backgroundMapper = DrawerBackgroundMapper(),
        changeUserTypeInteractor = get(),
        debtsUnpaidObserver = get(),
        // Registered under the DrawerPath qualifier in NavigationDependencies.
        coordinator = get(TypeQualifier(DrawerPath::class)),
        errorMapper = get(),
        analytics = get(),
        drawerEvents = DrawerEventsImpl(),
        userTypeChangeRequester = get(),
        commonActionProcessor = get(),
        paidZoneStatusObserver = get(),
        paidZoneStatusPublisher = get(),
        carsMapCameraObserver = get(),
        commonAnalyticsSender = get(),
        dispatchersProvider = get(),
        walletBalanceProvider = get(),
        walletBalanceRefresher = get(),
        activityManager = get(),
        chatStatsObserver = get(),
        menuStatePublisher = get(),
        coroutineRunner = get(),
    )

    /**
     * Koin's viewModel ties each instance to its owner's lifecycle, and createViewModel runs again
     * for each new owner, building fresh mappers each time.
     */
    fun declareFactories(module: Module) {
        module.viewModel { createViewModel() }
    }
}
