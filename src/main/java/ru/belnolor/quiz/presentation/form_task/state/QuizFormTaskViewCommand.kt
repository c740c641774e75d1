/*
 * One-off commands from the form task view model to its fragment. They start a timer with end and
 * tick callbacks, cancel it, or show an error whose chosen action is passed back.
 */
package ru.belnolor.quiz.presentation.form_task.state

import ru.belnolor.components.error.UiError

sealed class QuizFormTaskViewCommand {
    /** [time] in seconds; [onTick] gets the seconds passed. */
    data class StartTimer(
        val time: Long,
        val onTimeEnd: () -> Unit,
        val onTick: (Long) -> Unit,
    ) : QuizFormTaskViewCommand()

    object CancelTimer : QuizFormTaskViewCommand()

    data class ShowError(val uiError: UiError, val action: (String) -> Unit) : QuizFormTaskViewCommand()
}
