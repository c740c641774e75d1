/*
 * Drives the problem report screen. It keeps a progress state, the loaded suggestions and the
 * typed text, and updateState rebuilds the whole view state from them after each change. Any
 * emission of the data observer's flow also triggers a rebuild. Clicks are routed by the mapper's
 * ids to the click handler. onInit starts observing and loading. The action button and the send
 * dialog both reach sendProblems, and every dialog reports back through onDialogClicked.
 */
package ru.belnolor.review_problems.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.review.domain.entity.ReviewProblem
import ru.belnolor.review.domain.interactor.ReviewDataEraser
import ru.belnolor.review.domain.interactor.ReviewDataObserver
import ru.belnolor.review.domain.interactor.ReviewInteractor
import ru.belnolor.review_problems.data.interactor.ReviewSuggestionsInteractor
import ru.belnolor.review_problems.domain.entity.ReviewSuggestionsData
import ru.belnolor.review_problems.navigation.ReviewProblemClickHandler
import ru.belnolor.review_problems.presentation.data.ReviewProblemsActionState
import ru.belnolor.review_problems.presentation.data.ReviewProblemsHeadState
import ru.belnolor.review_problems.presentation.data.ReviewProblemsInputState
import ru.belnolor.review_problems.presentation.data.ReviewProblemsProgressState
import ru.belnolor.review_problems.presentation.mapper.ReviewProblemsDialogsMapper
import ru.belnolor.review_problems.presentation.mapper.ReviewProblemsUiMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults

/**
 * The problem report: loads the suggested problems, filters them by the typed text, lets the
 * user add them (by type, through [clickHandler]) or take them back, and sends the report.
 */
class ReviewProblemsViewModel(
    private val suggestionsInteractor: ReviewSuggestionsInteractor,
    private val reviewInteractor: ReviewInteractor,
    private val dataObserver: ReviewDataObserver,
    private val dataEraser: ReviewDataEraser,
    private val clickHandler: ReviewProblemClickHandler,
    private val uiMapper: ReviewProblemsUiMapper,
    private val dialogsMapper: ReviewProblemsDialogsMapper,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * Loading until the first fetch ends. Sending ignores back presses, shows the loader and locks
     * the sheet. The action state built from this value decides whether the button retries the
     * load or sends.
     */
    private var progressState: ReviewProblemsProgressState = ReviewProblemsProgressState.Loading
    /**
     * Null until a fetch succeeds. Meanwhile the list is empty, the input is hidden, and a saved
     * comment gets a null problem.
     */
    private var suggestions: ReviewSuggestionsData? = null
    /**
     * Kept raw and trimmed only for filtering; the placeholder check uses isBlank on it.
     */
    private var userText = ""

    private val state = MutableLiveData<ReviewProblemsViewState>()
    val stateLiveData: LiveData<ReviewProblemsViewState> = state

    val commandEvent = createSingleLiveEvent<ReviewProblemsViewCommand>()

    /**
     * Subscribes to collected data before the first load; calling it again would add a second
     * subscription and reload.
     */
    override fun onInit() {
        super.onInit()
        // Rebuilds state on each emission of collected data. The collection is tied to
        // viewModelScope, so it stops when the view model is cleared.
        dataObserver.collectedDataFlow.onEach { updateState() }.launchIn(viewModelScope)
        loadSuggestions()
    }

    private fun loadSuggestions() {
        // Set before launching so the loader shows at once; a retry from Error passes back through
        // Loading here.
        progressState = ReviewProblemsProgressState.Loading
        updateState()
        // On failure the suggestions keep their last value (null on a first load); only the
        // progress state changes.
        viewModelScope.launchWithDefaults(
            block = {
                suggestions = suggestionsInteractor.fetchSuggestions()
                progressState = ReviewProblemsProgressState.Done
                updateState()
            },
            onError = {
                progressState = ReviewProblemsProgressState.Error
                updateState()
            },
        )
    }

    fun onInputChanged(text: String) {
        userText = text
        updateState()
        // The filtered list changes with every edit, so the list jumps back to its first row.
        commandEvent.value = ReviewProblemsViewCommand.ScrollToTop
    }

    fun onItemClicked(clickData: ClickData) {
        when (clickData.id) {
            // Saves the typed text under the suggestions' comment problem, which is null before a
            // load. It then clears the text here and in the field. Clearing the field fires the
            // activity's text watcher, which calls onInputChanged with an empty string and
            // rebuilds the state.
            uiMapper.getAddProblemId() -> {
                clickHandler.saveProblemComment(suggestions?.comment, userText)
                userText = ""
                commandEvent.value = ReviewProblemsViewCommand.ClearInput
                commandEvent.value = ReviewProblemsViewCommand.ClearFocus
            }
            // The payload must be a ReviewProblem; any other payload is ignored silently, as it is
            // for removal.
            uiMapper.getProblemId() -> (clickData.payload as? ReviewProblem)?.let(clickHandler::openProblem)
            uiMapper.getRemoveProblemId() -> (clickData.payload as? ReviewProblem)?.let(clickHandler::resetProblemData)
        }
    }

    fun onActionClicked() {
        // Recomputes the action state rather than reading the rendered one, so the branch follows
        // the current progress and picks.
        when (uiMapper.buildActionState(progressState, isSelectedProblemsAny())) {
            is ReviewProblemsActionState.Retry -> loadSuggestions()
            is ReviewProblemsActionState.Done -> sendProblems()
            is ReviewProblemsActionState.Gone -> Unit
        }
    }

    /** With problems chosen, asks whether to send or drop them; otherwise just leaves. */
    fun onBackPressed() {
        // Back does nothing while sending, so the screen cannot be left or discarded mid-request.
        if (progressState is ReviewProblemsProgressState.Sending) return
        if (isSelectedProblemsAny()) {
            // The dialog's clicks come back to onDialogClicked, which either discards the report
            // and exits or sends it.
            commandEvent.value = ReviewProblemsViewCommand.ShowDialog(dialogsMapper.buildDeleteItems(), ::onDialogClicked)
        } else {
            commandEvent.value = ReviewProblemsViewCommand.Exit
        }
    }

    private fun onDialogClicked(clickData: ClickData) {
        when (clickData.id) {
            dialogsMapper.getDeleteProblemsId() -> {
                // Drops the collected report data before closing.
                dataEraser.reset()
                commandEvent.value = ReviewProblemsViewCommand.Exit
            }
            // Save and the retry dialog's button both resend. RETRY_ID is matched against the
            // clicked id, so it has to equal the id that buildRetryItems gives its button.
            dialogsMapper.getSaveProblemsId(), RETRY_ID -> sendProblems()
        }
    }

    private fun sendProblems() {
        // Collapses and locks the sheet before the request. On failure the state returns to Done,
        // not Error, so the action button sends again instead of reloading suggestions, and a
        // retry dialog opens.
        progressState = ReviewProblemsProgressState.Sending
        commandEvent.value = ReviewProblemsViewCommand.CollapseSheet
        updateState()
        viewModelScope.launchWithDefaults(
            block = {
                reviewInteractor.sendReview()
                progressState = ReviewProblemsProgressState.Done
                updateState()
                commandEvent.value = ReviewProblemsViewCommand.Exit
            },
            onError = {
                progressState = ReviewProblemsProgressState.Done
                updateState()
                commandEvent.value = ReviewProblemsViewCommand.ShowDialog(dialogsMapper.buildRetryItems(), ::onDialogClicked)
            },
        )
    }

    /** Problems given in this report, not those already sent. */
    private fun isSelectedProblemsAny() = dataObserver.collectedData.let { data ->
        !data.isSubmitted && data.selectedProblems.isNotEmpty()
    }

    private fun updateState() {
        val collectedData = dataObserver.collectedData
        val data = suggestions
        val selectedAny = isSelectedProblemsAny()
        // Case-insensitive substring match on the trimmed text. For example, " door " keeps "Rear
        // door scratch". Blank text matches every title, so all items show.
        val problems = data?.items.orEmpty().filter { it.title.contains(userText.trim(), ignoreCase = true) }
        // The placeholder needs Done, no items and blank text, so a search with no matches does
        // not show the empty-data placeholder.
        state.value = ReviewProblemsViewState(
            title = uiMapper.getTitle(progressState, data),
            problemsUiItems = uiMapper.buildProblemItems(progressState, problems, collectedData, userText, selectedAny),
            selectedUiItems = uiMapper.buildProgressItems(progressState, collectedData),
            loading = progressState is ReviewProblemsProgressState.Loading || progressState is ReviewProblemsProgressState.Sending,
            dataPlaceholder = progressState is ReviewProblemsProgressState.Done && problems.isEmpty() && userText.isBlank(),
            inputState = if (data != null && data.allowSearch) {
                // Shown only when suggestions have loaded and allow search. The hint comes from
                // the mapper, and the comment problem's max is passed along with it.
                ReviewProblemsInputState.Visible(uiMapper.getSuggestionText(data), data.comment.max)
            } else {
                // Hidden while suggestions are null or search is off.
                ReviewProblemsInputState.Gone
            },
            actionState = uiMapper.buildActionState(progressState, selectedAny),
            headState = if (selectedAny) ReviewProblemsHeadState.Visible else ReviewProblemsHeadState.Gone,
            sheetLocked = progressState is ReviewProblemsProgressState.Sending,
        )
    }

    private companion object {
        const val RETRY_ID = "retry"
    }
}
