/*
 * Prolong variant of the constructor screen's view model: it loads constructor data through the
 * interactor, stores it in the shared state flow and refreshes the view state, or emits an error
 * command whose retry and cancel actions are handled here. The result it reports combines the
 * loaded data's tariffId and confirmation.
 */
package ru.belnolor.constructor_prolong.presentation

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.belnolor.components.data.onCancelAction
import ru.belnolor.components.data.onRetryAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.constructor.domain.entity.ConstructorParams
import ru.belnolor.constructor.domain.entity.ConstructorResult
import ru.belnolor.constructor.presentation.ConstructorViewCommand
import ru.belnolor.constructor.presentation.ConstructorViewModel
import ru.belnolor.constructor.presentation.data.ConstructorDataState
import ru.belnolor.constructor_prolong.R
import ru.belnolor.constructor_prolong.data.interactor.ProlongConstructorInteractor
import ru.belnolor.constructor_prolong.domain.entity.ProlongConstructorResult
import ru.belnolor.constructor_prolong.navigation.ProlongConstructorStartParams
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults

class ProlongConstructorViewModel(
    private val coroutineRunner: CoroutineRunner,
    startParams: ProlongConstructorStartParams,
    private val interactor: ProlongConstructorInteractor,
    private val errorUiMapper: ErrorUiMapper,
    commonActionProcessor: CommonActionProcessor
) : ConstructorViewModel(coroutineRunner, startParams, commonActionProcessor) {

    /**
     * Exposes the same runner that the superclass receives as its constructor argument.
     */
    override val runner: CoroutineRunner get() = coroutineRunner

    /**
     * Returns a new ConstructorParams with default arguments on each read.
     */
    override val constructorParams: ConstructorParams get() = ConstructorParams()

    override val footerHeight: Int get() = R.string.a

    override fun renderUi() {
        // Runs in viewModelScope, so loading stops when the view model is cleared; any throwable
        // reaching onError becomes a ShowError command whose actions are routed to
        // bindErrorActions.
        viewModelScope.launchWithDefaults(
            block = {
                val data = withContext(Dispatchers.Default) {
                    // Both collectParams and the fetch run on the Default dispatcher, off the main
                    // thread.
                    interactor.getConstructor(collectParams())
                }
                stateFlow.value = stateFlow.value.copy(
                    dataState = ConstructorDataState.Done,
                    currentData = data
                )
                updateViewState()
            },
            onError = { throwable ->
                eventFlow.tryEmit(
                    ConstructorViewCommand.ShowError(
                        errorUiMapper.mapError(throwable, true, false),
                        ::bindErrorActions
                    )
                )
            }
        )
    }

    // Retry reloads the data; cancel closes the screen if nothing was loaded yet.
    private fun bindErrorActions(actionId: String) {
        actionId.onRetryAction {
            renderUi()
        }
        actionId.onCancelAction {
            if (stateFlow.value.currentData == null) {
                exit()
            } else {
                // Data is already shown, so cancelling keeps it, marks the state Done and redraws.
                stateFlow.value = stateFlow.value.copy(dataState = ConstructorDataState.Done)
                updateViewState()
            }
        }
    }

    /**
     * Built from the current state on every read; without loaded data, tariffId falls back to a
     * default and confirmation is null.
     */
    override val result: ConstructorResult
        get() = ProlongConstructorResult(
            tariffId = stateFlow.value.currentData?.tariffId ?: "",
            confirmation = stateFlow.value.currentData?.confirmation
        )

}
