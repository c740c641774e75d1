/*
 * Runs a timed number quiz screen. It loads the answers and the numbers, checks each submitted
 * answer, counts attempts and mistakes, and sends the result when the quiz is done. The payload
 * holds the working state (input flag, numbers, answers, counters, elapsed time), viewState
 * mirrors what the screen draws, and commands carries one-shot timer, vibration and error events.
 * Input opens only after the numbers first load. Each submit closes it until scheduleDataUpdate or
 * an unexpected error opens it again.
 */
package ru.belnolor.quiz.presentation.number_task.state

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.quiz.domain.data.number_task.NumberStatus
import ru.belnolor.quiz.domain.data.number_task.NumberStatus.CORRECT
import ru.belnolor.quiz.domain.data.number_task.NumberStatus.INCORRECT
import ru.belnolor.quiz.domain.exceptions.IncorrectNumberEnteredException
import ru.belnolor.quiz.domain.interactor.SendQuizResultInteractor
import ru.belnolor.quiz.domain.interactor.number_task.QuizNumberTaskInteractor
import ru.belnolor.quiz.navigation.QuizPath
import ru.belnolor.quiz.navigation.param.QuizNumberTaskStartParams
import ru.belnolor.quiz.presentation.number_task.mapper.NumberCorrectAnswerToUiDataMapper
import ru.belnolor.quiz.presentation.number_task.mapper.NumberToUiDataMapper
import ru.belnolor.quiz.presentation.number_task.data.NumberUiData
import ru.belnolor.quiz.presentation.number_task.state.QuizNumberTaskViewCommand.CancelTimer
import ru.belnolor.quiz.presentation.number_task.state.QuizNumberTaskViewCommand.StartTimer
import ru.belnolor.quiz.presentation.number_task.state.QuizNumberTaskViewCommand.VibrationEffect
import ru.belnolor.quiz_api.domain.entity.QuizResult
import ru.belnolor.quiz_api.domain.interactor.QuizResultInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

class QuizNumberTaskViewModel(
    private val startParams: QuizNumberTaskStartParams,
    private val coordinator: Coordinator<QuizPath>,
    private val quizInteractor: QuizNumberTaskInteractor,
    private val correctAnswerMapper: NumberCorrectAnswerToUiDataMapper,
    private val numberMapper: NumberToUiDataMapper,
    private val sendResultInteractor: SendQuizResultInteractor,
    private val errorMapper: ErrorUiMapper,
    private val quizResultInteractor: QuizResultInteractor,
    private val dispatchers: DispatchersProvider,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    private companion object {
        /**
         * Pause after an answer is marked before the numbers are redrawn, so the correct or
         * incorrect mark stays visible briefly.
         */
        const val CHANGE_DELAY = 200L
        const val VIBRATION_MS = 200L
        /**
         * Action key matched in the error callback; only this value resends the result.
         */
        const val RETRY = "retry"
    }

    /**
     * Starts with input disabled, empty lists, zero counters and zero time, so submits are ignored
     * until loadNumberList succeeds.
     */
    private val payload = createViewPayload(QuizNumberTaskViewPayload(false, emptyList(), emptyList(), 0, 0, 0L))
    private val viewState = createLiveDataWithDefaults(QuizNumberTaskViewState(false, emptyList(), emptyList()))
    private val commands = createSingleLiveEvent<QuizNumberTaskViewCommand>()

    val eventLiveData get() = commands
    val viewStateLiveData get() = viewState

    /**
     * Rebuilt from the stored numbers on every read, so it never carries an answer status.
     */
    private val uiNumbers get() = numberMapper.map(payload.value.numbers)

    /**
     * Both loads run in separate coroutines, so either may finish first.
     */
    override fun onInit() {
        super.onInit()
        loadInitialAnswerList()
        loadNumberList()
    }

    private fun loadInitialAnswerList() {
        // A failure here is only logged, and the correct-answer list stays empty.
        viewModelScope.launchWithDefaults(
            block = {
                val answers = quizInteractor.getAnswers()
                synchronized(payload) { payload.value = payload.value.copy(answers = answers) }
                val correctAnswers = correctAnswerMapper.map(answers)
                viewState.value = viewState.value?.copy(correctAnswers = correctAnswers)
            },
            onError = { Timber.d(it) }
        )
    }

    fun cancelQuiz() {
        quizResultInteractor.saveResult(QuizResult.Cancel)
        coordinator.navigate(QuizPath.Finish)
    }

    /**
     * The enabled check makes a second tap during a pending check do nothing, so it is not
     * counted. The attempt is counted before the check and taken back if the check fails for a
     * reason other than a wrong number.
     */
    fun submitAnswer(index: Int, answer: String) {
        if (!payload.value.isEnabled) return
        // Input stays disabled until the next numbers are shown
        synchronized(payload) {
            payload.value = payload.value.copy(isEnabled = false, attempts = payload.value.attempts.inc())
        }
        checkResult(index, answer)
    }

    /**
     * checkAnswer runs on the default dispatcher. A right answer returns the updated answers and a
     * completion flag, and a wrong number arrives as IncorrectNumberEnteredException.
     */
    private fun checkResult(index: Int, answer: String) {
        viewModelScope.launchWithDefaults(
            block = {
                val result = withContext(dispatchers.defaultDispatcher) {
                    quizInteractor.checkAnswer(payload.value.answers, answer)
                }
                synchronized(payload) { payload.value = payload.value.copy(answers = result.answers) }
                applyAnswer(index, CORRECT, result.isCompleted)
            },
            onError = {
                if (it is IncorrectNumberEnteredException) {
                    // Only a wrong number counts as a mistake. Other errors are logged, the attempt
                    // is not counted, and input is enabled again.
                    synchronized(payload) {
                        payload.value = payload.value.copy(mistakes = payload.value.mistakes.inc())
                    }
                    applyAnswer(index, INCORRECT, false)
                } else {
                    Timber.d(it)
                    synchronized(payload) {
                        payload.value = payload.value.copy(isEnabled = true, attempts = payload.value.attempts.dec())
                    }
                }
            }
        )
    }

    /**
     * Only after the first numbers are stored does input open and the timer start.
     */
    private fun loadNumberList() {
        viewModelScope.launchWithDefaults(
            block = {
                val lastNumbers = quizInteractor.getNumbers()
                val lastUiNumbers = updateNumbers(lastNumbers)
                synchronized(payload) { payload.value = payload.value.copy(isEnabled = true) }
                viewState.value = viewState.value?.copy(uiNumbers = lastUiNumbers)
                commands.value = StartTimer(
                    startParams.quiz.duration,
                    sendResult = ::sendQuizResult,
                ) { synchronized(payload) { payload.value = payload.value.copy(timeMs = it.toLong()) } }
            },
            onError = { Timber.d(it) }
        )
    }

    /**
     * Stores the numbers first, so the returned UI list matches the payload.
     */
    private fun updateNumbers(numbers: List<Pair<Int, Int>>): List<NumberUiData> {
        synchronized(payload) { payload.value = payload.value.copy(numbers = numbers) }
        return uiNumbers
    }

    /**
     * Marks only the answered index with its status and refreshes the correct-answer list. Every
     * answer vibrates, whether right or wrong.
     */
    private fun applyAnswer(index: Int, status: NumberStatus, completed: Boolean) {
        val lastUiNumbers = numberMapper.mapWithStatus(payload.value.numbers, index, status)
        val answers = correctAnswerMapper.map(payload.value.answers)
        viewState.value = viewState.value?.copy(uiNumbers = lastUiNumbers, correctAnswers = answers)

        commands.value = VibrationEffect(VIBRATION_MS)
        if (completed) {
            // The timer is cancelled before sending, so it cannot start a second send.
            commands.value = CancelTimer
            sendQuizResult()
        } else {
            scheduleDataUpdate(status)
        }
    }

    /**
     * After a wrong answer the same numbers are redrawn without the mark, and after a right one
     * new numbers are fetched. The delay starts only after the fetch, and input reopens only after
     * the redraw.
     */
    private fun scheduleDataUpdate(status: NumberStatus) {
        viewModelScope.launchWithDefaults(
            block = {
                val last = if (status == INCORRECT) {
                    payload.value.numbers
                } else {
                    quizInteractor.getNumbers()
                }
                delay(CHANGE_DELAY)
                val lastUiNumbers = updateNumbers(last)
                viewState.value = viewState.value?.copy(uiNumbers = lastUiNumbers)
                synchronized(payload) { payload.value = payload.value.copy(isEnabled = true) }
            },
            onError = { Timber.d(it) }
        )
    }

    private fun sendQuizResult() {
        // Shows loading and redraws the numbers without any answer mark.
        viewState.value = viewState.value?.copy(isLoading = true, uiNumbers = uiNumbers)
        viewModelScope.launchWithDefaults(
            block = {
                val result = withContext(dispatchers.defaultDispatcher) {
                    val result = payload.value
                    val id = startParams.quiz.id
                    // Example: 12 attempts with 3 mistakes reports 9 correct.
                    val correct = result.attempts - result.mistakes
                    sendResultInteractor.sendResult(id, result.timeMs, result.mistakes, correct)
                }
                quizResultInteractor.saveResult(result)
                coordinator.navigate(QuizPath.Finish)
            },
            onError = {
                viewState.value = viewState.value?.copy(isLoading = false)
                commands.value = QuizNumberTaskViewCommand.ShowError(
                    command = errorMapper.mapError(it),
                    action = { action -> if (action == RETRY) sendQuizResult() }
                )
            }
        )
    }
}
