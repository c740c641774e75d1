/*
 * Drives the favorites stories screen. A private payload flow holds the screen state (a favorites
 * count) and the edit mode, and after every change updateState derives the observable view state
 * from it. Loading begins by setting Loading and emitting a one-shot LoadFavoriteStories command.
 * onCountLoaded or onLoadError then move the payload to Data or Error, and each is followed by
 * screen analytics. Removing a story lowers the stored count, and a back press leaves edit mode
 * before it exits.
 */
package ru.belnolor.news.presentation.favorites

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.mapper.DeeplinkParser
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.news.R
import ru.belnolor.news.data.analytics.NewsAnalyticsSender
import ru.belnolor.news.data.analytics.NewsEvents
import ru.belnolor.news.navigation.favorites.FavoriteNewsPath
import ru.belnolor.news.presentation.data.NewsPlaceholderUiData
import ru.belnolor.news.presentation.mapper.NewsUiDataMapper
import ru.belnolor.stories.StoriesWorker
import ru.belnolor.stories.data.mapper.StoriesErrorMapper
import ru.belnolor.stories.domain.interactor.StoryManager
import ru.belnolor.util.coroutine.CoroutineRunner

internal class FavoritesViewModel(
    override val runner: CoroutineRunner,
    private val errorUiMapper: ErrorUiMapper,
    private val newsUiDataMapper: NewsUiDataMapper,
    private val coordinator: Coordinator<FavoriteNewsPath>,
    private val deeplinkParser: DeeplinkParser,
    private val deeplinkRouter: DeeplinkRouter,
    private val analyticsSender: NewsAnalyticsSender,
    private val storiesWorker: StoriesWorker,
    private val storiesErrorMapper: StoriesErrorMapper,
    private val storyManager: StoryManager
) : BaseViewModel(runner) {

    /**
     * Starts with the loading placeholder and edit mode off, so it is non-null before the first
     * updateState, which only copies an existing value.
     */
    val state = createLiveDataWithDefaults(
        FavoritesViewState(
            placeholderUiData = newsUiDataMapper.loadingPlaceholder(),
            allowEditMode = false,
            editModeOn = false,
            editModeIconId = R.drawable.d
        )
    )

    val commands = createSingleLiveEvent<FavoritesViewCommand>()

    /**
     * Source of truth for updateState; the Int in ScreenState.Data is the number of favorite
     * stories passed to onCountLoaded.
     */
    private val payloadFlow = createStateFlow(
        FavoritesViewPayload(
            screenState = ScreenState.Loading(),
            editMode = FavoritesViewPayload.EditMode.NotAvailable
        )
    )

    override fun onInit() {
        super.onInit()
        // Each URL clicked inside a story goes to openDeeplink, with this model passed explicitly
        // to the companion helper.
        storyManager.subscribeUrlClicks { openDeeplink(this, it) }
        reload()
    }

    private fun reload() {
        payloadFlow.value = payloadFlow.value.copy(
            screenState = ScreenState.Loading(),
            editMode = FavoritesViewPayload.EditMode.NotAvailable
        )

        updateState()
        // Emitted after the state update, so the loading placeholder is already set; only
        // onCountLoaded or onLoadError move the payload out of Loading.
        commands.value = FavoritesViewCommand.LoadFavoriteStories
    }

    private fun sendScreenAnalytics() {
        // Reads the current screenState, so every caller updates the payload before calling this.
        analyticsSender.trackSection(NewsEvents.NewsSection.FAVORITE, payloadFlow.value.screenState)
    }

    private fun showError() {
        val error = storiesErrorMapper.map()

        payloadFlow.value = payloadFlow.value.copy(
            screenState = ScreenState.Error(error),
            editMode = FavoritesViewPayload.EditMode.NotAvailable
        )

        updateState()
        // Shown as a cancelable sheet; the action callback hands the chosen retry option to
        // runRetryAction, which may reload.
        commands.value = FavoritesViewCommand.ShowError(
            uiError = errorUiMapper.mapError(
                error = error,
                isCancelable = true,
                forStyle = DialogStyle.Sheet
            ),
            onActionClick = { runRetryAction(this, it) }
        )
    }

    private fun updateState() {
        val screenState: ScreenState<Int> = payloadFlow.value.screenState
        val editMode: FavoritesViewPayload.EditMode = payloadFlow.value.editMode

        // Example: Data(3) with Disabled gives the Gone placeholder, allowEditMode true and
        // editModeOn false; Data(0) gives the empty placeholder and no edit mode.
        state.value = state.value?.copy(
            placeholderUiData = when (screenState) {
                is ScreenState.Loading<*> -> newsUiDataMapper.loadingPlaceholder()
                is ScreenState.Error<*> -> newsUiDataMapper.errorPlaceholder()
                else -> {
                    if ((screenState as? ScreenState.Data<Int>)?.data == 0)
                        newsUiDataMapper.emptyPlaceholder(true)
                    else
                        NewsPlaceholderUiData.Gone
                }
            },
            allowEditMode = if (screenState is ScreenState.Data<Int>) {
                // Edit mode is offered only when at least one favorite exists.
                screenState.data > 0
            } else {
                false
            },
            editModeOn = editMode == FavoritesViewPayload.EditMode.Enabled,
            editModeIconId = if (editMode == FavoritesViewPayload.EditMode.Enabled)
                R.drawable.c
            else
                R.drawable.e
        )
    }

    fun onBackClick() {
        // While editing, back only leaves edit mode, and a second press exits.
        if (payloadFlow.value.editMode == FavoritesViewPayload.EditMode.Enabled) {
            toggleEditMode()
            return
        }

        coordinator.navigate(FavoriteNewsPath.Exit)
    }

    fun onStoryRemoved(storyId: Int) {
        // The removal is requested even when no count is loaded; in that case the payload stays
        // unchanged.
        storiesWorker.removeStoryFromFavorite(storyId)

        val screenState: ScreenState<Int> = payloadFlow.value.screenState
        val count = (screenState as? ScreenState.Data<Int>)?.data

        // Example: count 3 becomes 2 and edit mode is set to Enabled; count 1 becomes 0, edit mode
        // becomes NotAvailable and the empty placeholder appears.
        count?.minus(1)?.let { minusedCount ->
            payloadFlow.value = payloadFlow.value.copy(
                screenState = ScreenState.Data(minusedCount),
                editMode = if (minusedCount == 0)
                    FavoritesViewPayload.EditMode.NotAvailable
                else
                    FavoritesViewPayload.EditMode.Enabled
            )

            updateState()
        }
    }

    fun toggleEditMode() {
        val editMode = payloadFlow.value.editMode

        // Disabled flips to Enabled; both Enabled and NotAvailable become Disabled.
        payloadFlow.value = payloadFlow.value.copy(editMode = when(editMode) {
            FavoritesViewPayload.EditMode.Disabled -> FavoritesViewPayload.EditMode.Enabled
            else -> FavoritesViewPayload.EditMode.Disabled
        })

        updateState()
    }

    fun onErrorScreenClosed() {
        val screenState: ScreenState<Int> = payloadFlow.value.screenState
        // Exits only while still in Error; once a retry has set Loading, closing the error screen
        // keeps the user here.
        if (screenState is ScreenState.Error<*>) {
            coordinator.navigate(FavoriteNewsPath.Exit)
        }
    }

    fun onLoadError() {
        // showError runs first so that the analytics call reports the Error state.
        showError()
        sendScreenAnalytics()
    }

    fun onCountLoaded(count: Int) {
        // Setting Disabled rather than NotAvailable makes the edit toggle usable; updateState
        // still hides edit mode when the count is 0.
        payloadFlow.value = payloadFlow.value.copy(
            screenState = ScreenState.Data(count) ,
            editMode = FavoritesViewPayload.EditMode.Disabled
        )
        updateState()
        sendScreenAnalytics()
    }

    companion object {

        private fun runRetryAction(model: FavoritesViewModel, retryOption: String?) {
            // reload is passed to handleActionId together with retryOption, which can be null.
            retryOption.handleActionId {
                model.reload()
            }
        }

        private fun openDeeplink(model: FavoritesViewModel, rawDeeplink: String) {
            val deeplink: DeliDeeplink? = model.deeplinkParser.parse(rawDeeplink)
            // Parsed deeplinks go to the router; anything the parser rejects is opened as a URL
            // path with the raw string.
            if (deeplink != null) {
                model.deeplinkRouter.route(deeplink)
            } else {
                model.coordinator.navigate(FavoriteNewsPath.Url(rawDeeplink))
            }
            // The story reader is closed in both branches, after navigation has been requested.
            model.storiesWorker.closeStoryReader()
        }

    }
}
