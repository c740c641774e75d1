/*
 * Runs the news screen: it loads story tags and placeholders on the IO dispatcher, keeps the
 * screen state in payloadFlow, and mirrors that state into the LiveData view state as a
 * placeholder. Each handler writes payloadFlow first and then calls updateViewState. commandEvent
 * carries one-shot commands to load stories or to show a retryable error sheet. Story URL clicks
 * go either to a deeplink route or to a URL screen.
 */
package ru.belnolor.news.presentation.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.data.onRetryAction
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.deeplink.domain.data.mapper.DeeplinkParser
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.news.data.analytics.NewsAnalyticsSender
import ru.belnolor.news.data.analytics.NewsEvents
import ru.belnolor.news.navigation.news.NewsPath
import ru.belnolor.news.presentation.data.NewsPlaceholderUiData
import ru.belnolor.news.presentation.mapper.NewsUiDataMapper
import ru.belnolor.stories.StoriesWorker
import ru.belnolor.stories.data.mapper.StoriesErrorMapper
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.stories.domain.interactor.StoryManager
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults

internal class NewsViewModel(
    private val coroutineRunner: CoroutineRunner,
    private val storiesInteractor: StoriesInteractor,
    private val errorUiMapper: ErrorUiMapper,
    private val newsUiDataMapper: NewsUiDataMapper,
    private val coordinator: Coordinator<NewsPath>,
    private val deeplinkParser: DeeplinkParser,
    private val deeplinkRouter: DeeplinkRouter,
    private val analyticsSender: NewsAnalyticsSender,
    private val storiesWorker: StoriesWorker,
    private val storiesErrorMapper: StoriesErrorMapper,
    private val storyManager: StoryManager,
) : BaseViewModel(coroutineRunner) {

    override val runner: CoroutineRunner
        get() = coroutineRunner

    /**
     * Starts with the loading placeholder, which matches the Loading state that payloadFlow starts
     * with.
     */
    private val stateLiveData = createLiveDataWithDefaults(
        NewsViewState(newsUiDataMapper.loadingPlaceholder()),
    )
    public val state: MutableLiveData<NewsViewState>
        get() = stateLiveData

    public val commandEvent: SingleLiveEvent<NewsViewCommand> = createSingleLiveEvent()

    private val payloadFlow = createStateFlow(
        NewsViewPayload(ScreenState.Loading()),
    )

    override fun onInit() {
        super.onInit()
        // URL clicks reported by storyManager go through handleDeeplink.
        storyManager.subscribeUrlClicks { url -> handleDeeplink(url) }
        loadData()
    }

    /**
     * data is a count. For example, 0 shows the non-favorites empty placeholder and 5 hides the
     * placeholder. Analytics are sent after the view update, so they see the Data state.
     */
    public fun onDataLoaded(data: Int) {
        payloadFlow.value = payloadFlow.value.copy(state = ScreenState.Data(data = data))
        updateViewState()
        sendScreenAnalytics()
    }

    /**
     * Loading is written and shown before the coroutine starts, so a retry first brings back the
     * progress placeholder.
     */
    private fun loadData() {
        payloadFlow.value = payloadFlow.value.copy(state = ScreenState.Loading())
        updateViewState()

        viewModelScope.launchWithDefaults({
            // LoadStories is posted only after the IO update returns. showError runs from the
            // trailing block given to launchWithDefaults.
            withContext(Dispatchers.IO) { storiesInteractor.updateTagsAndPlaceholders() }
            commandEvent.value = NewsViewCommand.LoadStories
        }) {
            showError()
        }
    }

    private fun sendScreenAnalytics() {
        analyticsSender.trackSection(NewsEvents.NewsSection.MAIN, payloadFlow.value.state)
    }

    private fun showError() {
        // The same mapped error goes into the Error state, which selects the error placeholder,
        // and into the sheet-style, retryable UiError of the command.
        val error = storiesErrorMapper.map()
        payloadFlow.value = payloadFlow.value.copy(
            state = ScreenState.Error(error),
        )
        updateViewState()
        commandEvent.value = NewsViewCommand.ShowError(
            uiError = errorUiMapper.mapError(
                error = error,
                isRetryable = true,
                forStyle = DialogStyle.Sheet,
            ),
            onActionClick = ::handleErrorAction,
        )
    }

    private fun handleDeeplink(url: String) {
        // If the parser returns a deeplink, it is routed. Otherwise the raw url opens as a
        // NewsPath.Url screen. The story reader is closed in both cases.
        val deeplink = deeplinkParser.parse(url)
        if (deeplink != null) {
            deeplinkRouter.route(deeplink)
        } else {
            coordinator.navigate(NewsPath.Url(url))
        }
        storiesWorker.closeStoryReader()
    }

    public fun onErrorShown() {
        showError()
        sendScreenAnalytics()
    }

    private fun handleErrorAction(payload: String?) {
        // loadData restarts only if onRetryAction runs its block for this payload.
        payload.onRetryAction {
            loadData()
        }
    }

    /**
     * Reads the state from payloadFlow, so callers must write payloadFlow first. Only the
     * placeholder of the current view state is replaced.
     */
    private fun updateViewState() {
        val currentScreenState = payloadFlow.value.state
        val currentViewState = stateLiveData.value
        if (currentViewState == null) {
            stateLiveData.value = null
        } else {
            stateLiveData.value = currentViewState.copy(
                placeholder = getPlaceholder(currentScreenState)
            )
        }
    }

    private fun getPlaceholder(currentScreenState: ScreenState<Int>): NewsPlaceholderUiData {
        // Loading maps to progress and Error to the error placeholder. Data with 0 maps to the
        // empty placeholder, and any other Data or other state maps to Gone.
        return when (currentScreenState) {
            is ScreenState.Loading -> newsUiDataMapper.loadingPlaceholder()
            is ScreenState.Error -> newsUiDataMapper.errorPlaceholder()
            is ScreenState.Data ->
                if (currentScreenState.data == 0) {
                    newsUiDataMapper.emptyPlaceholder(false)
                } else {
                    NewsPlaceholderUiData.Gone
                }
            else -> NewsPlaceholderUiData.Gone
        }
    }

    public fun onExitClick() {
        // Exit is navigated to only while the screen is in the Error state, and otherwise the
        // click does nothing.
        if (payloadFlow.value.state is ScreenState.Error) {
            coordinator.navigate(NewsPath.Exit)
        }
    }

    public fun onFavoritesClick() {
        coordinator.navigate(NewsPath.Favorites)
    }
}
