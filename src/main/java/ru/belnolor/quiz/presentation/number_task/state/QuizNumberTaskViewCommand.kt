/*
 * Commands from the number task view model to its fragment. They start a timer that sends the
 * result at its end and reports ticks, cancel it, vibrate with a Long effect, or show an error
 * whose action, which may be null, is passed back.
 */
package ru.belnolor.quiz.presentation.number_task.state

import ru.belnolor.components.error.UiError

sealed class QuizNumberTaskViewCommand {
    /** [duration] in seconds; [onTick] gets the seconds passed. */
    data class StartTimer(
        val duration: Long,
        val sendResult: () -> Unit,
        val onTick: (Long) -> Unit,
    ) : QuizNumberTaskViewCommand()

    object CancelTimer : QuizNumberTaskViewCommand()

    data class VibrationEffect(val effect: Long) : QuizNumberTaskViewCommand()

    data class ShowError(val command: UiError, val action: (String?) -> Unit) : QuizNumberTaskViewCommand()
}
