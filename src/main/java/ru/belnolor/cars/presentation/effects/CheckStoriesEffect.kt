/*
 * Handles the map's CheckStories intent by choosing between tutorial stories, the in-app stories
 * feed and releasing the Stories map blocker. apply first asks the tutorial interactor on the
 * default dispatcher and, if it has stories, opens them through the overlay coordinator. Otherwise
 * it waits for a later rent emission: with no rent it refreshes story tags and opens the feed
 * through the cars coordinator; with a rent it publishes the Stories blocker at once. The Stories
 * blocker is also published by both fallback lambdas and when the feed is closed or fails.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.R
import ru.belnolor.cars.domain.entity.CarsMapBlocker
import ru.belnolor.cars.domain.interactor.CarsMapBlockersPublisher
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.navigation.OverlayPath
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.settings.domain.interactor.profile.IsUserB2bStatusInteractor
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.stories.domain.presentation.StoriesCallbackData
import ru.belnolor.tutorial.domain.TutorialInteractor
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import timber.log.Timber

@Deprecated("")
internal class CheckStoriesEffect(
    private val tutorialInteractor: TutorialInteractor,
    private val overlayCoordinator: Coordinator<OverlayPath>,
    private val carsCoordinator: Coordinator<CarsPath>,
    private val inAppStoriesInteractor: StoriesInteractor,
    private val carsMapBlockersPublisher: CarsMapBlockersPublisher,
    private val resourceManager: ResourceManager,
    private val isUserB2bStatusInteractor: IsUserB2bStatusInteractor,
    private val rentObserver: RentObserver
) : MapEffect<MapIntent.CarsMapBlocker.CheckStories> {

    /**
     * Holds the latest rent collector; each apply without tutorial stories
     * overwrites it.
     */
    private var job: Job? = null

    override fun apply(
        intent: MapIntent.CarsMapBlocker.CheckStories,
        scope: CoroutineScope,
        dispatchers: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The second lambda passed to launchWithDefaults publishes the Stories blocker, so this
        // branch can still release it even when no stories are shown.
        scope.launchWithDefaults(
            {
                // Only the hasStories check runs off the caller's dispatcher; the navigation below
                // runs back in the launched coroutine's own context.
                val hasStories = withContext(dispatchers.defaultDispatcher) {
                    tutorialInteractor.hasStories()
                }
                if (hasStories) {
                    overlayCoordinator.navigate(OverlayPath.TutorialStories)
                } else {
                    // drop(1) discards the first value observe emits, so the decision waits for a
                    // later emission. launchIn(this) makes the collector a child of the outer
                    // launched coroutine.
                    job = rentObserver.observe()
                        .drop(1)
                        .onEach {
                            // Reads the observer's rent property instead of the emitted value. For
                            // example, a null rent leads to the feed, and a non-null rent
                            // publishes the blocker.
                            if (rentObserver.rent == null) {
                                updateInAppStories(scope, dispatchers)
                            } else {
                                carsMapBlockersPublisher.publish(CarsMapBlocker.Stories)
                            }
                            // Cancels the collecting coroutine, so at most one emission after the
                            // dropped one is handled.
                            currentCoroutineContext().cancel()
                        }
                        .launchIn(this)
                }
            },
            { carsMapBlockersPublisher.publish(CarsMapBlocker.Stories) }
        )
    }

    private fun updateInAppStories(
        scope: CoroutineScope,
        dispatchers: DispatchersProvider
    ) {
        // Launched on the outer scope rather than inside the collector, so the cancellation right
        // after this call does not stop the feed update and navigation.
        scope.launchWithDefaults(
            {
                // Tags and placeholders are refreshed before navigating, so the feed opens only
                // after this call returns.
                withContext(dispatchers.defaultDispatcher) {
                    inAppStoriesInteractor.updateTagsAndPlaceholders()
                }
                carsCoordinator.navigate(
                    CarsPath.InAppStories(
                        feed = resourceManager.getString(
                            if (isUserB2bStatusInteractor.isUserB2b()) {
                                R.string.in_app_stories_feed_b2b
                            } else {
                                R.string.in_app_stories_feed
                            }
                        ),
                        storiesCallbackData = StoriesCallbackData(
                            onClosed = ::onStoriesClosed,
                            onFailed = ::onStoriesFailed
                        )
                    )
                )
            },
            {
                // The failure is logged at debug level and the blocker is published, so an error
                // here leaves no stories screen open.
                Timber.d(it)
                carsMapBlockersPublisher.publish(CarsMapBlocker.Stories)
            }
        )
    }

    /**
     * Passed to the feed as its close callback, so closing the stories releases the Stories
     * blocker.
     */
    private fun onStoriesClosed() {
        carsMapBlockersPublisher.publish(CarsMapBlocker.Stories)
    }

    /**
     * The throwable is not used; a failed feed releases the blocker the same way as a closed one.
     */
    private fun onStoriesFailed(e: Throwable) {
        carsMapBlockersPublisher.publish(CarsMapBlocker.Stories)
    }
}
