/*
 * Handles a click on the profile bonus entry by reading the cached user data for its referral code
 * and navigating to the bonus screen with it. The Coordinator and GetProfileInteractor come in
 * through the constructor, and neither the payloads nor the view commands are touched.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.domain.DispatchersProvider

internal class OpenProfileBonusEffect(
    private val coordinator: Coordinator<CarsPath>,
    private val profileInteractor: GetProfileInteractor,
) : MapEffect<MapIntent.View.HandleProfileBonusClick> {

    override fun apply(
        intent: MapIntent.View.HandleProfileBonusClick,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // A null user or a null refCode collapses to an empty string through orEmpty, so
        // navigation to the bonus screen happens even without profile data.
        val refCode = profileInteractor.getUserData()?.refCode.orEmpty()
        coordinator.navigate(CarsPath.Bonus(refCode))
    }
}
