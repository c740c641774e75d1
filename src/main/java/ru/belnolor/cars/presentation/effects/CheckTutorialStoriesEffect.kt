/*
 * Decides, when the start-app blocker sequence reaches the tutorial stories check, whether to open
 * the stories overlay or to mark that step as passed. The check runs in a coroutine on the given
 * scope. The interactor query is moved to the default dispatcher, and its result chooses between
 * navigating and publishing.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.cars.navigation.OverlayPath
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.tutorial.domain.TutorialInteractor
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

class CheckTutorialStoriesEffect(
    private val tutorialInteractor: TutorialInteractor,
    private val overlayCoordinator: Coordinator<OverlayPath>,
    private val startAppBlockerStepPublisher: StartAppBlockerStepPublisher,
) : MapEffect<MapIntent.StartAppBlockerStep.CheckTutorialStories> {

    override fun apply(
        intent: MapIntent.StartAppBlockerStep.CheckTutorialStories,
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
                // hasStories is queried off the caller's dispatcher, and only its Boolean result
                // comes back to the launched coroutine.
                val hasStories = withContext(dispatchersProvider.defaultDispatcher) {
                    tutorialInteractor.hasStories()
                }

                if (hasStories) {
                    // When stories exist, this branch only opens the overlay and does not publish
                    // the StoriesTutorial step.
                    overlayCoordinator.navigate(OverlayPath.TutorialStories)
                } else {
                    startAppBlockerStepPublisher.publish(StartAppBlockerStep.StoriesTutorial)
                }
            },
            {
                // The second block publishes the same step as the no-stories branch, so if that
                // block runs, the blocker sequence still receives StoriesTutorial.
                startAppBlockerStepPublisher.publish(StartAppBlockerStep.StoriesTutorial)
            }
        )
    }
}
