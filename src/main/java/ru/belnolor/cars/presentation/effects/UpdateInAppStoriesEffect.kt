/*
 * Handles the in-app stories update intent by launching one coroutine. The coroutine refreshes
 * story tags and placeholders on the default dispatcher, picks a feed title by the user's B2B
 * status, and navigates to the in-app stories screen. When the NewMapStartScenario feature is on,
 * the screen gets callbacks that publish the StoriesInApp start-blocker step on failure or close.
 * A failed launch publishes the same step from the error handler. None of the payload, command or
 * intent outputs are touched.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import ru.belnolor.cars.R
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.settings.domain.interactor.profile.IsUserB2bStatusInteractor
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.stories.domain.presentation.StoriesCallbackData
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import timber.log.Timber

/**
 * Needs its collaborators injected and holds no mutable state, so repeated intents each start an
 * independent coroutine.
 */
internal class UpdateInAppStoriesEffect(
    private val resourceManager: ResourceManager,
    private val coordinator: Coordinator<CarsPath>,
    private val storiesInteractor: StoriesInteractor,
    private val isUserB2bStatusInteractor: IsUserB2bStatusInteractor,
    private val startAppBlockerStepPublisher: StartAppBlockerStepPublisher,
) : MapEffect<MapIntent.UpdateInAppStories> {

    /**
     * Returns at once after launching, and the intent itself carries no data that is read. The
     * whole result is navigation and, under the feature flag, step publishing.
     */
    override fun apply(
        intent: MapIntent.UpdateInAppStories,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The tag update is awaited before navigation starts. If that update, the B2B check or
        // navigation throws, the block stops and onError runs instead.
        coroutineScope.launchWithDefaults(
            block = {
                withContext(dispatchersProvider.defaultDispatcher) { storiesInteractor.updateTagsAndPlaceholders() }
                val titleRes = if (isUserB2bStatusInteractor.isUserB2b()) {
                    // A B2B user gets the B2B group title, and the resolved string becomes the
                    // feed name passed to the stories path.
                    R.string.stories_group_b2b
                } else {
                    // Every other user, including one whose B2B check returns false, gets the
                    // default group title.
                    R.string.stories_group_default
                }
                coordinator.navigate(
                    CarsPath.InAppStories(
                        feed = resourceManager.getString(titleRes),
                        storiesCallbackData = if (Feature.NewMapStartScenario.isEnabled) {
                            // Both callbacks publish the same step, so closing stories and failing
                            // to show them lead to the same next start step.
                            StoriesCallbackData(
                                onStoriesFailed = {
                                    startAppBlockerStepPublisher.publish(
                                        StartAppBlockerStep.StoriesInApp,
                                    )
                                },
                                onStoriesClosed = {
                                    startAppBlockerStepPublisher.publish(
                                        StartAppBlockerStep.StoriesInApp,
                                    )
                                },
                            )
                        } else {
                            // With the feature off, the screen receives no callback data, and this
                            // effect never publishes the step.
                            null
                        }
                    )
                )
            },
            onError = { throwable ->
                Timber.d(throwable)

                if (Feature.NewMapStartScenario.isEnabled) {
                    // Mirrors the callbacks, so under the feature flag the step is published even
                    // when stories never open. The throwable is only logged at debug level.
                    startAppBlockerStepPublisher.publish(StartAppBlockerStep.StoriesInApp)
                }
            }
        )
    }
}
