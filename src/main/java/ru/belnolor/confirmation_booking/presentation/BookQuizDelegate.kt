/*
 * Routes quiz results from the interactor to screen callbacks on the main dispatcher. Each
 * onFirstAttach call resets the interactor and restarts two collections: one maps each QuizResult
 * variant to a success, failure or cancel callback, the other treats every status emission as
 * success. Errors from either flow go to onError. Calling clear cancels the shared scope and
 * resets the interactor.
 */
package ru.belnolor.confirmation_booking.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import ru.belnolor.quiz_api.domain.entity.QuizErrorDescription
import ru.belnolor.quiz_api.domain.entity.QuizResult
import ru.belnolor.quiz_api.domain.interactor.QuizResultInteractor

class BookQuizDelegate(
    private val quizResultInteractor: QuizResultInteractor,
) {
    private var quizJob: Job? = null
    private var statusJob: Job? = null
    /**
     * SupervisorJob keeps one collector's failure from cancelling the other collector.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main) + SupervisorJob()

    fun getQuizTimeout(): Long? {
        return quizResultInteractor.getResultTime()
    }

    fun clear() {
        scope.cancel()
        quizResultInteractor.resetState()
    }

    fun onFirstAttach(
        onQuizSuccess: () -> Unit,
        onQuizFailure: (QuizErrorDescription?) -> Unit,
        onQuizCancelled: () -> Unit = {},
        onError: (Throwable) -> Unit,
    ) {
        quizResultInteractor.resetState()
        // Cancelling the previous collection prevents duplicate callbacks when onFirstAttach runs
        // again.
        quizJob?.cancel()
        quizJob = quizResultInteractor
            .getResultFlow()
            .onEach { result ->
                when (result) {
                    is QuizResult.Success -> onQuizSuccess()
                    is QuizResult.Block -> onQuizFailure(result.description)
                    is QuizResult.Warning -> onQuizFailure(result.description)
                    is QuizResult.Cancel -> onQuizCancelled()
                }
            }
            .catch { onError(it) }
            .launchIn(scope)

        statusJob?.cancel()
        statusJob = quizResultInteractor
            .observeResults()
            .onEach {
                // The emitted value is ignored, so any emission triggers success.
                onQuizSuccess()
            }
            .catch { onError(it) }
            .launchIn(scope)
    }
}
