/*
 * State is the loaded story list and the index of the story shown. load fetches the stories on the
 * io dispatcher; an empty list or any error closes the tutorial at once. Each show publishes the
 * new state and then starts a separate viewed request for that story. close first tells the map to
 * go on, through one of two publishers picked by a feature flag, and then navigates to Close.
 */
package ru.belnolor.tutorial.presentation

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import ru.belnolor.cars.domain.entity.CarsMapBlocker
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.CarsMapBlockersPublisher
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.tutorial.domain.Story
import ru.belnolor.tutorial.domain.TutorialInteractor
import ru.belnolor.tutorial.navigation.TutorialPath
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider

/**
 * Shows the tutorial stories one by one; each shown story is marked viewed. Leaving the tutorial
 * (past the last story, by close or by a story's link) lets the map go on with its start steps.
 */
internal class TutorialViewModel(
    override val runner: CoroutineRunner,
    private val dispatchers: DispatchersProvider,
    private val tutorialInteractor: TutorialInteractor,
    private val startAppBlockerStepPublisher: StartAppBlockerStepPublisher,
    private val carsMapBlockersPublisher: CarsMapBlockersPublisher,
    private val coordinator: Coordinator<TutorialPath>,
) : BaseViewModel(runner) {

    data class State(val stories: List<Story> = emptyList(), val position: Int = 0) {
        /**
         * Null when the list is empty or position is past its end.
         */
        val story: Story? get() = stories.getOrNull(position)
    }

    private val mutableState = createStateFlow(State())
    val state: StateFlow<State> = mutableState

    fun load() {
        runner.runCoroutine(
            body = {
                val stories = withContext(dispatchers.ioDispatcher) { tutorialInteractor.getStories() }
                if (stories.isEmpty()) close() else show(State(stories))
            },
            error = { close() },
            tag = LOAD_TAG
        )
    }

    fun onActionClick() {
        val state = mutableState.value
        // Example: with three stories, a click at position 1 shows position 2, and a click at
        // position 2 closes.
        if (state.position + 1 < state.stories.size) show(state.copy(position = state.position + 1)) else close()
    }

    fun onDeeplinkClick() {
        // With no story or no deeplink URL the click does nothing.
        val url = mutableState.value.story?.deepLinkUrl ?: return
        coordinator.navigate(TutorialPath.Deeplink(url))
        // The tutorial closes after the deeplink too, so the map's start step is still published.
        close()
    }

    fun close() {
        // The map goes on with the start scenario the flag selects, as its other checks do.
        Feature.NewMapStartScenario.ifEnabled {
            startAppBlockerStepPublisher.publish(StartAppBlockerStep.StoriesTutorial)
        }.ifDisabled {
            carsMapBlockersPublisher.publish(CarsMapBlocker.Stories)
        }
        coordinator.navigate(TutorialPath.Close)
    }

    private fun show(state: State) {
        mutableState.value = state
        // The state is published even when there is no story; only the viewed call needs an id.
        val storyId = state.story?.id ?: return
        // The tag includes the story id, so viewed requests for different stories get distinct
        // tags.
        runner.runCoroutine(
            body = { withContext(dispatchers.ioDispatcher) { tutorialInteractor.onStoryViewed(storyId) } },
            tag = VIEWED_TAG + storyId
        )
    }

    private companion object {
        const val LOAD_TAG = "tutorial_load"
        const val VIEWED_TAG = "tutorial_viewed_"
    }
}
