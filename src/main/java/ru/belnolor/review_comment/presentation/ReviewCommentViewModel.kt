/*
 * Drives the review comment screen. onInit first subscribes to input-sheet results and then emits
 * a ShowInput command. That command opens a sheet with the problem's title, hint and length limit,
 * prefilled with the previous comment. Every result carrying INPUT_ID is turned into a
 * ReviewComment with the Select method and the current time as its order. That comment is then
 * passed to ReviewDataPublisher. The view receives commands only through commandEvent.
 */
package ru.belnolor.review_comment.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.input_field.domain.interactor.InputFieldResultObserver
import ru.belnolor.input_field.navigation.InputLimit
import ru.belnolor.input_field.navigation.InputRequirement
import ru.belnolor.input_field.navigation.InputSheetStartParams
import ru.belnolor.review.domain.entity.ReviewComment
import ru.belnolor.review.domain.interactor.ReviewDataPublisher
import ru.belnolor.review_comment.navigation.params.ReviewCommentStartParams
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

class ReviewCommentViewModel(
    private val startParams: ReviewCommentStartParams,
    private val inputFieldResultObserver: InputFieldResultObserver,
    private val reviewDataPublisher: ReviewDataPublisher,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * The view observes this to receive commands; showInput is the only place that sets it.
     */
    val commandEvent = createSingleLiveEvent<ReviewCommentViewCommand>()

    /**
     * Collection is tied to viewModelScope and stops when the ViewModel is cleared.
     */
    private fun listenInputResult() {
        inputFieldResultObserver.observeResults()
            .filter { it.resultId == INPUT_ID }
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach {
                val reviewComment = ReviewComment(
                    problemId = startParams.problem.id,
                    title = startParams.problem.title,
                    isFromSuggestions = startParams.problem.isFromSuggestions,
                    order = System.currentTimeMillis(),
                    uploaded = false,
                    data = it.value,
                    method = ReviewComment.Method.Select
                )

                if (it.value.isNotBlank()) {
                    reviewDataPublisher.removeComment(reviewComment)
                } else {
                    reviewDataPublisher.addComment(reviewComment)
                }
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    private fun showInput() {
        commandEvent.value = ReviewCommentViewCommand.ShowInput(
            params = InputSheetStartParams(
                id = INPUT_ID,
                title = startParams.problem.title,
                hint = startParams.problem.placeholder,
                limit = InputLimit.Limited(startParams.problem.max),
                requirement = InputRequirement.RequiredNotBlank,
                inputInitial = startParams.prevComment?.data ?: ""
            )
        )
    }

    override fun onInit() {
        super.onInit()

        // Subscribing before showing the sheet means the listener is active before any result can
        // arrive.
        listenInputResult()

        showInput()
    }

    private companion object {

        /**
         * This one id tags the sheet when it opens and selects its results in the filter.
         */
        const val INPUT_ID = "review_comment_input_id"
    }
}
