/*
 * Walks the user through restriction errors one dialog at a time. The errors come either from the
 * start payload or from loading through the repo. Each shown error is dropped from the pending
 * list. Confirming it appends its id to remainingIds and shows the next one. Auto-resolvable or
 * other actions are handed off and the view is hidden. Every status change goes through
 * updateState, which stores it in the view payload and publishes it. completeCheck compares
 * confirmed ids with all error ids to settle Passed or Rejected.
 */
package ru.belnolor.restrictions.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext

import ru.belnolor.common.domain.entity.ModularError
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.restrictions.data.mapper.RestrictionsPayloadMapper
import ru.belnolor.restrictions.data.repo.RestrictionsRepo
import ru.belnolor.restrictions.domain.entity.RestrictionsState
import ru.belnolor.restrictions.domain.entity.RestrictionsStatus
import ru.belnolor.restrictions.domain.interactor.RestrictionsActionPublisher
import ru.belnolor.restrictions.domain.interactor.RestrictionsStatePublisher
import ru.belnolor.restrictions.navigation.RestrictionsFlow
import ru.belnolor.restrictions.navigation.RestrictionsStartParams
import ru.belnolor.restrictions.navigation.RestrictionsType
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

/**
 * Вью модель
 */
internal class RestrictionsViewModel(
    private val startParams: RestrictionsStartParams,
    private val repo: RestrictionsRepo,
    private val errorMapper: ErrorUiMapper,
    private val statePublisher: RestrictionsStatePublisher,
    private val payloadMapper: RestrictionsPayloadMapper,
    private val actionPublisher: RestrictionsActionPublisher,
    private val dispatchersProvider: DispatchersProvider,
    private val actionProcessor: CommonActionProcessor,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /** Команды */
    val commandEvent = createSingleLiveEvent<RestrictionsViewCommand>()

    /** Данные вьюхи */
    private val viewPayload = createViewPayload(
        RestrictionsViewPayload(
            errors = emptyList(),
            errorIds = emptyList(),
            remainingIds = emptyList(),
        )
    )

    override fun onInit() {
        super.onInit()
        // A Check flow already holds its errors and skips loading. A Load flow fetches them
        // asynchronously.
        when (val flow = startParams.flow) {
            is RestrictionsFlow.Check -> storeErrors(payloadMapper.mapErrors(flow.payload))
            is RestrictionsFlow.Load -> loadData(flow.type)
        }
    }

    /**
     * Завершить проверку всех ограничений
     */
    fun completeCheck() {
        // This is list equality, so order matters. Errors [a, b] with only a confirmed gives [a]
        // != [a, b], so the result is Rejected. Confirming in the shown order yields equal lists.
        if (viewPayload.value.remainingIds == viewPayload.value.errorIds) {
            updateState(RestrictionsState(startParams.flow, RestrictionsStatus.Passed))
        } else {
            updateState(RestrictionsState(startParams.flow, RestrictionsStatus.Rejected))
        }
        emitExit()
    }

    private fun storeErrors(errors: List<ModularError>) {
        // The read, copy and write run under the payload's lock so that concurrent updates do not
        // overwrite each other's fields.
        synchronized(viewPayload) {
            // errorIds keeps the full id list for completeCheck, while errors is consumed as
            // dialogs are shown.
            viewPayload.value = viewPayload.value.copy(
                errors = errors,
                errorIds = errors.map { it.id }
            )
        }
        processErrors()
    }

    private fun processErrors() {
        val error = getFirstError()
        // An empty error list, including an empty load result, counts as passed and exits straight
        // away.
        if (error != null) {
            updateState(RestrictionsState(startParams.flow, RestrictionsStatus.Requested))
            synchronized(viewPayload) {
                // The shown error is dropped first, so the next call to processErrors takes the
                // following one.
                viewPayload.value = viewPayload.value.copy(errors = viewPayload.value.errors.drop(1))
            }
            // The click lambda captures this error, so its id is still known after it has left the
            // list.
            commandEvent.value = RestrictionsViewCommand.ShowDialog(
                errorMapper.toModularDialog(error),
                { handleDialogClick(error, it) })
        } else {
            updateState(RestrictionsState(startParams.flow, RestrictionsStatus.Passed))
            emitExit()
        }
    }

    private fun getFirstError() = viewPayload.value.errors.firstOrNull()

    private fun emitExit() {
        commandEvent.value = RestrictionsViewCommand.Exit
    }

    private fun emitHide() {
        commandEvent.value = RestrictionsViewCommand.Hide
    }

    private fun handleDialogClick(error: ModularError, data: ClickData) {
        handleClick(data, error.id)
    }

    private fun handleClick(data: ClickData, restrictionId: String) {
        when (val payload = data.payload) {
            is UiBlockAction.Ok -> {
                val actionId = payload.actionId
                // Only the four ids listed in isAutoResolvable take this branch.
                if (actionId.isAutoResolvable()) {
                    // действие публикуется для внешней обработки
                    actionPublisher.publishAction(actionId)
                    // The view is hidden rather than exited, and no Passed or Rejected status is
                    // published on this path.
                    emitHide()
                } else {
                    // ограничение подтверждено, переходим к следующему
                    synchronized(viewPayload) {
                        // Ids are appended in the order the dialogs were shown, which keeps the
                        // comparison in completeCheck order-consistent.
                        viewPayload.value = viewPayload.value.copy(
                            remainingIds = viewPayload.value.remainingIds + restrictionId
                        )
                    }
                    // Shows the next error, or publishes Passed and exits once none remain.
                    processErrors()
                }
            }

            else -> {
                // прочие действия передаются общему обработчику
                actionProcessor.processClick(data)
                emitHide()
            }
        }
    }

    private fun String.isAutoResolvable() = this == "priceChanged" ||
            this == "carAlreadyBooked" ||
            this == "backToRent" ||
            this == "cancel"

    private fun loadData(type: RestrictionsType) {
        val state = viewPayload.value.state
        // A second load is ignored while one is already in progress, for example on a repeated
        // retry.
        if (state?.status is RestrictionsStatus.Loading) return

        // Loading is published before the repo call. The load runs on the default dispatcher. Any
        // failure goes to onError, which publishes Error and shows a retryable sheet.
        viewModelScope.launchWithDefaults(
            block = {
            updateState(RestrictionsState(startParams.flow, RestrictionsStatus.Loading))
            val restrictions = withContext(dispatchersProvider.defaultDispatcher) { repo.load(type) }
            storeErrors(restrictions)
        }, onError = {
            updateState(RestrictionsState(startParams.flow, RestrictionsStatus.Error))
            showError(it, type)
        })
    }

    private fun updateState(state: RestrictionsState) {
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(state = state)
        }
        // The state is stored before it is published, so the payload already holds it when
        // subscribers react.
        statePublisher.publish(state)
    }

    private fun showError(e: Throwable, type: RestrictionsType) {
        commandEvent.value = RestrictionsViewCommand.ShowError(
            errorMapper.mapError(
                e,
                isRetryable = true,
                forStyle = DialogStyle.Sheet,
            ),
            { handleErrorAction(type, it) },
            { handleErrorDismiss(it) }
        )
    }

    private fun handleErrorAction(type: RestrictionsType, actionId: String) {
        // retry reloads with the same type. The two listed ids are published and the view is
        // hidden. Any other id is ignored.
        when (actionId) {
            "retry" -> loadData(type)
            "priceChanged",
            "carAlreadyBooked" -> {
                actionPublisher.publishAction(actionId)
                emitHide()
            }
        }
    }

    private fun handleErrorDismiss(data: ClickData?) {
        // Only a dismiss without click data counts as rejection. A dismiss that carries data
        // changes nothing.
        if (data == null) {
            updateState(RestrictionsState(startParams.flow, RestrictionsStatus.Rejected))
            emitExit()
        }
    }

}
