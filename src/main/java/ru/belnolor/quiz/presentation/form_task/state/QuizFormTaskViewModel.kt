/*
 * Drives a timed quiz screen. On init it loads the form entities for the quiz type on the default
 * dispatcher, maps them to UI data, publishes them in stateData and then emits a StartTimer
 * command. That command's tick and end callbacks feed back into this view model. Answers and ticks
 * accumulate in a shared payload; sendQuizResult turns that payload into the counts it sends,
 * saves the returned result and navigates to Finish. A failed send shows an error with a retry
 * callback, while cancelQuiz skips sending entirely.
 */
package ru.belnolor.quiz.presentation.form_task.state

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.quiz.R
import ru.belnolor.quiz.domain.interactor.SendQuizResultInteractor
import ru.belnolor.quiz.domain.interactor.form_task.QuizFormTaskInteractor
import ru.belnolor.quiz.navigation.QuizPath
import ru.belnolor.quiz.navigation.param.QuizFormTaskStartParams
import ru.belnolor.quiz.presentation.form_task.mapper.FormEntityToUiDataMapper
import ru.belnolor.quiz_api.domain.entity.QuizResult
import ru.belnolor.quiz_api.domain.interactor.QuizResultInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import timber.log.Timber

class QuizFormTaskViewModel(
    private val startParams: QuizFormTaskStartParams,
    private val coordinator: Coordinator<QuizPath>,
    private val quizFormTaskInteractor: QuizFormTaskInteractor,
    private val sendQuizResultInteractor: SendQuizResultInteractor,
    private val errorMapper: ErrorUiMapper,
    private val quizResultInteractor: QuizResultInteractor,
    private val formEntityToUiDataMapper: FormEntityToUiDataMapper,
    private val resourceManager: ResourceManager,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * Answered count, error count and elapsed time all start at zero; onTick and onAnswered
     * replace the value inside a synchronized block on this object.
     */
    private val payload = createViewPayload(QuizFormTaskViewPayload(0, 0, 0L))
    val stateData = createLiveDataWithDefaults(QuizFormTaskViewState(false, emptyList()))
    val event = createSingleLiveEvent<QuizFormTaskViewCommand>()

    override fun onInit() {
        super.onInit()
        viewModelScope.launchWithDefaults(
            onError = {
                Timber.d(it)
            },
            block = {
                val forms = withContext(dispatchersProvider.defaultDispatcher) {
                    // Each entity is mapped to UI data inside the same withContext block, so the
                    // list assigned to stateData is already in display form.
                    quizFormTaskInteractor
                        .getEntities(startParams.formQuizType)
                        .map(formEntityToUiDataMapper::map)
                }

                stateData.value = stateData.value?.copy(forms = forms)

                val time = startParams.timer.duration

                event.value = QuizFormTaskViewCommand.StartTimer(
                    time = time,
                    onTimeEnd = ::onTimeout,
                    onTick = ::onTick
                )
            }
        )
    }

    private fun onTimeout() {
        sendQuizResult()
    }

    private fun onTick(time: Long) {
        synchronized(payload) {
            payload.value = payload.value.copy(time = time)
        }
    }

    private fun sendQuizResult() {
        // The view is told to stop the timer before every send, whether it comes from timeout,
        // submit or retry.
        event.value = QuizFormTaskViewCommand.CancelTimer

        viewModelScope.launchWithDefaults(
            onError = {
                stateData.value = stateData.value?.copy(isLoading = false)

                event.value = QuizFormTaskViewCommand.ShowError(
                    errorMapper.mapError(it),
                    ::onRetryChosen
                )
            },
            block = {
                stateData.value = stateData.value?.copy(isLoading = true)

                val result = withContext(dispatchersProvider.defaultDispatcher) {
                    // Correct answers are derived rather than counted: with answered 10 and errors
                    // 3, the call sends 7 correct and 3 incorrect.
                    payload.value.let { payload ->
                        sendQuizResultInteractor.sendResult(
                            timerId = startParams.timer.id,
                            timeMs = payload.time,
                            incorrectAnswers = payload.errors,
                            correctAnswers = payload.answered - payload.errors
                        )
                    }
                }

                quizResultInteractor.saveResult(result)

                coordinator.navigate(QuizPath.Finish)
            }
        )
    }

    private fun onRetryChosen(command: String) {
        // Only the exact string "retry" resends; any other command leaves the screen as it is.
        if (command == "retry") {
            sendQuizResult()
        }
    }

    /**
     * No request is made here; the Cancel result is saved and the flow goes straight to Finish.
     */
    fun cancelQuiz() {
        quizResultInteractor.saveResult(QuizResult.Cancel)
        coordinator.navigate(QuizPath.Finish)
    }

    fun submitQuizResult() {
        sendQuizResult()
    }

    fun onAnswered(
        isCorrect: Boolean,
        position: Int,
    ) {
        // Example: with answered 4 and errors 1, a wrong answer gives answered 5 and errors 2,
        // while a correct one keeps errors at 1.
        val errors = payload.value.errors
        synchronized(payload) {
            payload.apply {
                value = value.copy(
                    answered = value.answered + 1,
                    errors = if (isCorrect) errors else errors + 1
                )
            }
        }

        val updatedForms = stateData.value
            ?.forms
            ?.toMutableList()
            ?.apply {
                // getOrNull turns an out-of-range position into null, so the list is left
                // unchanged instead of throwing.
                val updatedForm = getOrNull(position)
                    ?.copy(
                        color = resourceManager.getInteger(R.color.b),
                        isSelected = true
                    )
                if (updatedForm != null) {
                    // Removing and re-adding at the same index keeps the form in its place in the
                    // list.
                    removeAt(position)
                    add(position, updatedForm)
                }
            }

        // stateData is only reassigned when there was state to copy the forms from.
        if (updatedForms != null) {
            stateData.value = stateData.value?.copy(forms = updatedForms)
        }
    }
}
