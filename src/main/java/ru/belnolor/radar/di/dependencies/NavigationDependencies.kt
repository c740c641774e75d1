/*
 * Registers the radar router and its coordinator in a Koin module.
 */
package ru.belnolor.radar.di.dependencies

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.radar.navigation.RadarPath
import ru.belnolor.radar.navigation.RadarRouter
import ru.belnolor.radar.navigation.RadarRouterImpl

internal object NavigationDependencies {

    /**
     * The parent fragment and container are read when the router is first resolved.
     */
    fun register(module: Module, parent: () -> Fragment, containerId: () -> Int) {
        // single keeps one router per module, so the parent fragment and container read on first
        // use stay fixed afterwards.
        module.single<RadarRouter> {
            RadarRouterImpl(
                parent = parent(),
                containerId = containerId(),
                bankCardsStarter = get(),
                rentsHistoryStarter = get(),
                resultPublisher = get(),
                paymentMethodsRouter = get(),
            )
        }
        // The coordinator goes under TypeQualifier(RadarPath::class), the same qualifier
        // PresentationDependencies uses to fetch it.
        CoordinatorDependencies.registerCoordinator(module, TypeQualifier(RadarPath::class))
    }
}
