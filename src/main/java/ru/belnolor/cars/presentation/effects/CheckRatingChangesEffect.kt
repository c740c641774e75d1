/*
 * Handles the start-up intent that checks rating changes: it loads a rating-change payload from
 * the new or old rating interactor, marks it as seen, and opens the rating-changes overlay when a
 * payload exists. After that overlay's dialog state turns Hidden, or at once when there is no
 * payload, it publishes the rating step through one of two publishers chosen by a feature toggle.
 * The payload and command callbacks handed to apply are not used here; the only state kept across
 * calls is the job that watches the dialog.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.entity.CarsMapBlocker
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.CarsMapBlockersPublisher
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.cars.navigation.OverlayPath
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.rating.domain.entity.ProfileRatingChangesDialogState
import ru.belnolor.rating.domain.interactor.OldRatingChangeInteractor
import ru.belnolor.rating.domain.interactor.ProfileRatingChangesDialogStateObserver
import ru.belnolor.rating.domain.interactor.ProfileRatingChangesInteractor
import ru.belnolor.rating.navigation.params.ProfileRatingStartParams
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

/**
 * isNewProfileRatingEnabled is fixed at construction and picks the interactor for both the read
 * and the mark-as-seen call, so both calls go to the same interactor.
 */
internal class CheckRatingChangesEffect(
    private val oldRatingChangeInteractor: OldRatingChangeInteractor,
    private val profileRatingChangesInteractor: ProfileRatingChangesInteractor,
    private val overlayCoordinator: Coordinator<OverlayPath>,
    private val isNewProfileRatingEnabled: Boolean,
    private val startAppBlockerStepPublisher: StartAppBlockerStepPublisher,
    private val carsMapBlockersPublisher: CarsMapBlockersPublisher,
    private val profileRatingChangesDialogStateObserver: ProfileRatingChangesDialogStateObserver
) : MapEffect<MapIntent.StartAppBlockerStep.CheckRatingChanges> {

    /**
     * Holds the dialog-state subscription started after navigation, so the collector can cancel
     * itself.
     */
    private var job: Job? = null

    override fun apply(
        intent: MapIntent.StartAppBlockerStep.CheckRatingChanges,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        coroutineScope.launchWithDefaults(
            {
                // A null result means there is nothing to show, for example when the old
                // interactor returns no rating change.
                val navigationPayload = withContext(dispatchersProvider.defaultDispatcher) {
                    if (isNewProfileRatingEnabled) {
                        profileRatingChangesInteractor.getRatingChanges()
                    } else {
                        oldRatingChangeInteractor.ratingChange()?.navigationPayload
                    }
                }
                // Runs after the read, so changes are marked only once fetched; the new interactor
                // is marked even when it returned null, the old one only when it returned a
                // payload.
                withContext(dispatchersProvider.defaultDispatcher) {
                    if (isNewProfileRatingEnabled) {
                        profileRatingChangesInteractor.markRatingChangesSeen()
                    } else {
                        if (navigationPayload != null) oldRatingChangeInteractor.markAsShown()
                    }
                }
                // With a payload the step is published only after the overlay closes; without one
                // it is published right away.
                if (navigationPayload != null) {
                    overlayCoordinator.navigate(
                        OverlayPath.RatingChanges(
                            ProfileRatingStartParams(
                                ProfileRatingStartParams.Destination.RatingChanges(navigationPayload)
                            )
                        )
                    )
                    // Collection runs in the same coroutineScope, and flow errors are ignored
                    // instead of ending it.
                    job = profileRatingChangesDialogStateObserver.states
                        .filter { it is ProfileRatingChangesDialogState.Hidden }
                        .onEach {
                            checkRatingChanges()
                            // Cancels this collection after the first Hidden state, so later
                            // Hidden emissions do not publish the step again.
                            job?.cancel()
                        }
                        .ignoreFlowErrors()
                        .launchIn(coroutineScope)
                } else {
                    checkRatingChanges()
                }
            },
            {
                // This second lambda also ends in checkRatingChanges, so whichever block
                // launchWithDefaults runs, the rating step is still published.
                checkRatingChanges()
            }
        )
    }

    /**
     * Chooses the publisher by the NewMapStartScenario toggle: when enabled it sends
     * StartAppBlockerStep.RatingChanges, when disabled CarsMapBlocker.Rating.
     */
    private fun checkRatingChanges() {
        Feature.NewMapStartScenario
            .ifEnabled {
                startAppBlockerStepPublisher.publish(StartAppBlockerStep.RatingChanges)
            }
            .ifDisabled {
                carsMapBlockersPublisher.publish(CarsMapBlocker.Rating)
            }
    }
}
