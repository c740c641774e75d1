/*
 * Shows a quiz error dialog and turns its button clicks into results and navigation. On init it
 * picks the mapper method for the dialog's error type (required, warning or blocked) and posts one
 * ShowDialog command. Each click comes back through handleAction with the element's id and
 * payload. Most outcomes save a Cancel result and finish the quiz flow.
 */
package ru.belnolor.quiz.presentation.dialogs

import ru.belnolor.analytics.Analytics
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.quiz.navigation.QuizPath
import ru.belnolor.quiz.navigation.param.QuizDescriptionStartParams
import ru.belnolor.quiz.navigation.param.QuizDialogStartParams
import ru.belnolor.quiz.presentation.QuizDialogMapper
import ru.belnolor.quiz_api.data.analytics.QuizAnalyticEvents
import ru.belnolor.quiz_api.domain.entity.QuizDescription
import ru.belnolor.quiz_api.domain.entity.QuizDialogErrorType
import ru.belnolor.quiz_api.domain.entity.QuizResult
import ru.belnolor.quiz_api.domain.interactor.QuizResultInteractor
import ru.belnolor.util.coroutine.CoroutineRunner

class QuizDialogViewModel(
    private val startParams: QuizDialogStartParams,
    private val coordinator: Coordinator<QuizPath>,
    private val analytics: Analytics,
    private val analyticsEvents: QuizAnalyticEvents,
    private val resultInteractor: QuizResultInteractor,
    private val dialogMapper: QuizDialogMapper,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    val commands = createSingleLiveEvent<QuizDialogViewCommand>()

    override fun onInit() {
        super.onInit()
        // All three types build the same command with the same click handler; only the mapper call
        // differs.
        when (startParams.dialog.type) {
            QuizDialogErrorType.REQUIRED -> {
                commands.value = QuizDialogViewCommand.ShowDialog(
                    uiData = dialogMapper.mapRequiredDialog(startParams)
                ) { data -> handleAction(data.id, data.payload) }
            }
            QuizDialogErrorType.WARNING -> {
                commands.value = QuizDialogViewCommand.ShowDialog(
                    uiData = dialogMapper.mapWarningDialog(startParams)
                ) { data -> handleAction(data.id, data.payload) }
            }
            QuizDialogErrorType.BLOCKED -> {
                commands.value = QuizDialogViewCommand.ShowDialog(
                    uiData = dialogMapper.mapBlockedDialog(startParams)
                ) { data -> handleAction(data.id, data.payload) }
            }
        }
    }

    private fun cancelWithResult() {
        resultInteractor.saveResult(QuizResult.Cancel)
        finish()
    }

    private fun finish() {
        coordinator.navigate(QuizPath.Finish)
    }

    /**
     * Branches are tried top to bottom, so the literal ids accept and cancel win over any mapper
     * id equal to them. Only cancel also logs an analytics event, and an unknown id still cancels.
     */
    fun handleAction(id: String, payload: Any?) {
        when (id) {
            "accept" -> {
                cancelWithResult()
            }
            dialogMapper.getNextButtonId() -> {
                // A QuizDescription payload opens its description screen. A non-null payload of
                // any other type matches no branch and nothing happens, while a null payload
                // cancels.
                if (payload != null) {
                    when (payload) {
                        is QuizDescription -> {
                            coordinator.navigate(QuizPath.QuizDescription(QuizDescriptionStartParams(payload)))
                        }
                    }
                } else {
                    cancelWithResult()
                }
            }
            "cancel" -> {
                analytics.logEvent(analyticsEvents.getCancelEvent())
                cancelWithResult()
            }
            // Skip is recorded through the interactor instead of saving Cancel, and then the flow
            // is left.
            dialogMapper.getSkipButtonId() -> {
                resultInteractor.skip()
                finish()
            }
            dialogMapper.getCloseButtonId() -> {
                cancelWithResult()
            }
            else -> {
                cancelWithResult()
            }
        }
    }
}
