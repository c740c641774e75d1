/*
 * Abstract base view model for constructor screens. It keeps a payload (data state, current data,
 * footer height) in a state flow, turns it through the mapper into the LiveData view state, and
 * sends one-off commands through a shared flow. Option clicks and insurance selection changes
 * follow the same path: switch the data state to Updating, rewrite the UI blocks, call
 * updateViewState, then call the subclass's renderUi. Subclasses build request parameters from the
 * current selections with collectParams and hand their result to the publisher with publishResult.
 */
package ru.belnolor.constructor.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.view.widget.insurance.InsuranceWorker
import ru.belnolor.constructor.domain.entity.ConstructorOption
import ru.belnolor.constructor.domain.entity.ConstructorOptionsGroupUiBlock
import ru.belnolor.constructor.domain.entity.ConstructorParams
import ru.belnolor.constructor.domain.entity.ConstructorResult
import ru.belnolor.constructor.domain.interactor.ConstructorResultPublisher
import ru.belnolor.constructor.navigation.params.ConstructorStartParams
import ru.belnolor.constructor.presentation.data.ConstructorDataState
import ru.belnolor.constructor.presentation.data.ConstructorFooterUiData
import ru.belnolor.constructor.presentation.mapper.ConstructorUiDataMapper
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.insurance.domain.interactor.InsuranceSelectionObserver
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors

@Suppress("TooManyFunctions")
/**
 * Вьюмодель конструкторов
 *
 */
abstract class ConstructorViewModel(
    private val coroutineRunner: CoroutineRunner,
    params: ConstructorStartParams,
    private val commonActionProcessor: CommonActionProcessor,
) : BaseViewModel(coroutineRunner), KoinComponent {

    /**
     * Returns the same runner that was passed to BaseViewModel, so both use one coroutine runner.
     */
    override val runner: CoroutineRunner
        get() = coroutineRunner

    /**
     * These dependencies are resolved lazily through Koin on first access, not in the constructor.
     */
    private val mapper: ConstructorUiDataMapper by inject()
    private val insuranceSelectionObserver: InsuranceSelectionObserver by inject()
    private val insuranceWorker: InsuranceWorker by inject()
    private val resultPublisher: ConstructorResultPublisher by inject()

    /**
     * The screen starts in Loading with no data and a footer height of zero until the real height
     * is reported.
     */
    val stateFlow = createStateFlow(
        ConstructorViewPayload(
            dataState = ConstructorDataState.Loading,
            currentData = null,
            footerHeight = 0,
        )
    )

    /**
     * This is declared after stateFlow because its initial footer reads stateFlow.value; swapping
     * the two would read an uninitialized field.
     */
    val liveData = createLiveDataWithDefaults(
        ConstructorViewState(
            toolbar = ToolbarUiData(title = params.title.toCharSequenceString()),
            loader = true,
            uiData = listOf(),
            footer = buildFooterData(),
        )
    )

    /**
     * Carries one-shot commands such as Exit, which are not part of the persistent view state.
     */
    val eventFlow = createSharedFlow<ConstructorViewCommand>()

    abstract val constructorParams: ConstructorParams

    /**
     * Список элементов для отображения
     */
    abstract fun renderUi()

    abstract val result: ConstructorResult

    abstract val footerHeight: Int

    override fun onInit() {
        super.onInit()
        // The subscription starts before the first render, so a selection change made after that
        // point is not missed.
        listenInsuranceSelection()
        renderUi()
    }

    private fun listenInsuranceSelection() {
        insuranceSelectionObserver.observe()
            .onEach { mode ->
                val stateSource = stateFlow.value.dataState
                // An Updating state that already exists keeps its sourceId; any other state
                // becomes Updating with an empty sourceId.
                val updatingState: ConstructorDataState.Updating = when (stateSource) {
                    is ConstructorDataState.Updating -> stateSource
                    else -> ConstructorDataState.Updating(sourceId = "")
                }

                // When there is no current data yet, currentData stays null and the selection
                // changes are not applied.
                stateFlow.value = stateFlow.value.copy(
                    dataState = updatingState,
                    currentData = stateFlow.value.currentData?.let { data ->
                        data.copy(
                            uiBlocks = insuranceWorker.applySelectionChanges(data.uiBlocks, mode.selectionChanges)
                        )
                    }
                )
                updateViewState()
                renderUi()
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Example: clicking option "x" sets Updating("x") and passes every options-group block through
     * mapper.selectOption with toggleId "x"; all other blocks stay unchanged.
     */
    private fun selectOption(payload: ConstructorOption) {
        stateFlow.value = stateFlow.value.copy(
            dataState = ConstructorDataState.Updating(sourceId = payload.id),
            currentData = stateFlow.value.currentData?.let { currentData ->
                currentData.copy(
                    uiBlocks = currentData.uiBlocks.map { block ->
                        when (block) {
                            is ConstructorOptionsGroupUiBlock -> mapper.selectOption(toggleId = payload.id, uiBlock = block)
                            else -> block
                        }
                    }
                )
            },
        )
        updateViewState()
        renderUi()
    }

    fun exit(){
        // Uses a non-suspending emit, so it can be called from outside a coroutine.
        eventFlow.tryEmit(ConstructorViewCommand.Exit)
    }

    open fun onReset() {}

    fun updateFooterHeight(height: Int) {
        // Only the view state is rebuilt here, because a height change does not alter the blocks,
        // so renderUi is not called.
        stateFlow.value = stateFlow.value.copy(footerHeight = height)
        updateViewState()
    }

    fun onClick(data: ClickData) {
        // Option payloads are handled locally, and every other payload goes to the shared action
        // processor.
        when (val payload = data.payload) {
            is ConstructorOption -> selectOption(payload)
            else -> commonActionProcessor.processClick(data)
        }
    }

    /**
     * The state and total come from stateFlow, but the height comes from the abstract
     * footerHeight, not from the payload's footerHeight.
     */
    private fun buildFooterData(): ConstructorFooterUiData =
        mapper.createFooter(
            stateFlow.value.dataState,
            stateFlow.value.currentData?.total,
            footerHeight
        )

    protected fun updateViewState() {
        // The loader shows only during Loading; if liveData has no value, it stays null because of
        // the safe call.
        liveData.value = liveData.value?.copy(
            loader = stateFlow.value.dataState is ConstructorDataState.Loading,
            uiData = mapper.buildItems(
                stateFlow.value.dataState,
                stateFlow.value.currentData,
                stateFlow.value.footerHeight,
            ),
            footer = buildFooterData(),
        )
    }

    /**
     * Example: option groups [[a selected, b], [c selected]] give selectedOptions [a.id, c.id].
     * Without current data, constructorParams is returned unchanged.
     */
    protected fun collectParams(): ConstructorParams {
        return stateFlow.value.currentData?.let {
            constructorParams.copy(
                selectedOptions = it.uiBlocks
                    .flatMap { uiBlock ->
                        when (uiBlock) {
                            is ConstructorOptionsGroupUiBlock -> uiBlock.options
                                .flatMap { categorizedOptions -> categorizedOptions }
                                .filter { constructorOption -> constructorOption.selected }
                                .map { option -> option.id }

                            else -> emptyList()
                        }
                    },
                selectedInsurances = insuranceWorker.getSelectedIds(it.uiBlocks),
                params = it.params
            )
        } ?: constructorParams
    }

    fun publishResult() {
        // Sends the subclass's result to the publisher.
        resultPublisher.publish(result)
    }
}
