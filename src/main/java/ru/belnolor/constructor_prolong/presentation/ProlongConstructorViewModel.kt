package ru.belnolor.constructor_prolong.presentation

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.belnolor.components.data.setDoneAction
import ru.belnolor.components.data.setRetryAction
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

    override val runner: CoroutineRunner get() = coroutineRunner

    /**
     * The getter builds new default params on every read.
     */
    override val constructorParams: ConstructorParams get() = ConstructorParams()

    override val footerHeight = R.string.a

    override fun loadData() {
        viewModelScope.launchWithDefaults(
            block = {
                val data = withContext(Dispatchers.Default) {
                    interactor.getConstructor(params)
                }
                stateFlow.value = stateFlow.value.copy(
                    dataState = ConstructorDataState.Done,
                    currentData = data
                )
                finishLoading()
            },
            onThrowable = { throwable ->
                eventFlow.tryEmit(
                    ConstructorViewCommand.ShowError(
                        errorUiMapper.mapErrorWithDefaults(throwable, true, false),
                        ::bindErrorActions
                    )
                )
            }
        )
    }

    // Retry reloads the data; done closes the screen if nothing was loaded yet.
    private fun bindErrorActions(actionId: String) {
        actionId.setRetryAction {
            loadData()
        }
        actionId.setDoneAction {
            if (stateFlow.value.currentData == null) {
                close()
            } else {
                // Earlier data stays in place, and only the loading state is cleared.
                stateFlow.value = stateFlow.value.copy(dataState = ConstructorDataState.Done)
                finishLoading()
            }
        }
    }

    /**
     * Before any successful load, the result has an empty tariffId and a null confirmation.
     */
    override val result: ConstructorResult
        get() = ProlongConstructorResult(
            tariffId = stateFlow.value.currentData?.tariffId ?: "",
            confirmation = stateFlow.value.currentData?.confirmation
        )

}
