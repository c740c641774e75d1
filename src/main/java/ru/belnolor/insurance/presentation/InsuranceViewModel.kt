/*
 * Drives an insurance selection screen. The initial payload comes from the start parameters:
 * supplied data is shown at once, otherwise it is loaded from the repository in onInit. Clicking
 * an item toggles one insurance inside the group blocks and recomputes the current selection map,
 * and the buttons compare that map with the initial one to tell whether anything changed. Applying
 * sends the selections to the repository, publishes them and the apply action, then hides the
 * screen; a failure shows an error sheet. Each payload change is made inside synchronized(payload)
 * and followed by publishViewState, since the view state is only ever rebuilt from the payload.
 */
package ru.belnolor.insurance.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.insurance.InsuranceGroupUiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceItem
import ru.belnolor.components.data.withActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.view.widget.insurance.InsuranceWorker
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.ViewPayload
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.insurance.data.interactor.InsuranceSelectActionPublisher
import ru.belnolor.insurance.data.repo.InsurancesRepo
import ru.belnolor.insurance.domain.entity.InsuranceScreenType
import ru.belnolor.insurance.domain.entity.InsuranceSelectionChange
import ru.belnolor.insurance.domain.entity.InsuranceSelectionMode
import ru.belnolor.insurance.domain.interactor.InsuranceSelectionPublisher
import ru.belnolor.insurance.navigation.InsuranceStartParams
import ru.belnolor.insurance.presentation.data.InsuranceDataState
import ru.belnolor.insurance.presentation.data.InsuranceFlowData
import ru.belnolor.insurance.presentation.mapper.InsuranceFlowMapper
import ru.belnolor.insurance.presentation.mapper.InsuranceUiDataMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults

internal class InsuranceViewModel(
    private val startParams: InsuranceStartParams,
    private val uiDataMapper: InsuranceUiDataMapper,
    private val repo: InsurancesRepo,
    private val worker: InsuranceWorker,
    private val errorMapper: ErrorUiMapper,
    private val flowMapper: InsuranceFlowMapper,
    private val selectionPublisher: InsuranceSelectionPublisher,
    private val actionProcessor: CommonActionProcessor,
    private val selectActionPublisher: InsuranceSelectActionPublisher,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * Every view state field is derived from this payload, and initialSelections is kept beside
     * currentSelections so the buttons can tell whether the user changed anything.
     */
    private val payload: ViewPayload<InsuranceViewPayload>

    /**
     * This block must stay above the state property, because Kotlin runs initializers in
     * declaration order and state's initializer reads payload.value through the build functions.
     */
    init {
        val flow = flowMapper.toFlowData(startParams)
        val dataState: InsuranceDataState
        val selections: Map<String, Boolean>
        when (flow) {
            is InsuranceFlowData.Load -> {
                dataState = InsuranceDataState.Loading
                // Selections stay empty until loadData fills both maps from the loaded blocks.
                selections = emptyMap()
            }
            is InsuranceFlowData.Show -> {
                dataState = InsuranceDataState.Data(flow.data, false)
                // Both maps start from the same blocks, so the buttons report no change until a
                // click.
                selections = worker.buildSelectionMap(flow.data.blocks)
            }
        }
        payload = createViewPayload(
            InsuranceViewPayload(
                flow = flow,
                dataState = dataState,
                initialSelections = selections,
                currentSelections = selections
            )
        )
    }

    val state: MutableLiveData<InsuranceViewState> = createLiveDataWithDefaults(
        InsuranceViewState(
            toolbar = buildToolbar(),
            uiData = buildSections(),
            buttons = buildItems(),
            sending = isSending(),
        )
    )

    val events: SingleLiveEvent<InsuranceViewCommand> = createSingleEvent()

    /**
     * The check is map equality, so toggling an item from true to false makes the maps differ, and
     * toggling it back to true makes them equal again.
     */
    private fun buildItems() = uiDataMapper.toButtons(
        state = payload.value.dataState,
        dataWasChanged = payload.value.currentSelections != payload.value.initialSelections
    )

    private fun buildSections() = uiDataMapper.toUiData(payload.value.dataState)

    /**
     * Only a Data state can be sending; Loading and Error report false.
     */
    private fun isSending() = (payload.value.dataState as? InsuranceDataState.Data)?.sending ?: false

    private fun buildToolbar() = uiDataMapper.toToolbarData(payload.value.dataState)

    private fun getInsurancesData() = (payload.value.dataState as? InsuranceDataState.Data)?.data

    private fun emitHide() {
        events.value = InsuranceViewCommand.Hide
    }

    /**
     * Загрузка данных
     */
    private fun loadData() {
        // The Loading state is published before the repository call so the screen shows progress.
        // On success, both selection maps are reset to the loaded blocks, which discards earlier
        // toggles. On failure, the state becomes Error.
        viewModelScope.launchWithDefaults({
            synchronized(payload) {
                payload.value = payload.value.copy(dataState = InsuranceDataState.Loading)
            }
            publishViewState()
            val data = repo.load()
            synchronized(payload) {
                val current = payload.value
                val initialSelections = worker.buildSelectionMap(data.blocks)
                payload.value = current.copy(
                    dataState = InsuranceDataState.Data(data, false),
                    initialSelections = initialSelections,
                    currentSelections = initialSelections
                )
            }
            publishViewState()
        }, {
            synchronized(payload) {
                payload.value = payload.value.copy(
                    dataState = InsuranceDataState.Error
                )
            }
            publishViewState()
        })
    }

    /**
     * An id that matches none of the branches is ignored.
     */
    private fun handleAction(id: String) {
        when (id) {
            uiDataMapper.backActionId(), "close" -> emitHide()
            uiDataMapper.retryActionId() -> loadData()
            uiDataMapper.applyActionId() -> sendData()
        }
    }

    private fun sendData() {
        viewModelScope.launchWithDefaults({
            setSendingState(true)

            // The map is rebuilt from the blocks currently held, which include click toggles;
            // outside a Data state it is built from an empty list.
            val sourceSelections = worker.buildSelectionMap(getInsurancesData()?.blocks ?: emptyList())
            repo.sendSelections(
                selectionMap = sourceSelections,
                source = (startParams.screenType as? InsuranceScreenType.Widget)?.sourceName.orEmpty()
            )

            // Every entry of currentSelections is published as a change, including entries that
            // did not change.
            selectionPublisher.publish(
                InsuranceSelectionMode.ModeUpdate(
                    selections = payload.value.currentSelections.map { (id, selected) ->
                        InsuranceSelectionChange(
                            id = id,
                            selected = selected,
                        )
                    }
                )
            )

            // These steps run only after the send succeeds; if it fails, the error branch runs
            // instead and the screen stays open.
            selectActionPublisher.emitAction(uiDataMapper.applyActionId())
            emitHide()
        }, { error ->
            setSendingState(false)
            // The error sheet's click handler passes the action id to withActionId with sendData
            // as its block.
            events.value = InsuranceViewCommand.ShowError(
                error = errorMapper.mapError(
                    error = error,
                    forStyle = DialogStyle.Sheet
                ),
                onClick = { actionId -> withActionId(actionId) { sendData() } }
            )
        })
    }

    /**
     * Only a Data state carries the flag, so calls made while Loading or Error leave the state as
     * it is but still republish it.
     */
    private fun setSendingState(sending: Boolean) {
        synchronized(payload) {
            val current = payload.value
            payload.value = current.copy(
                dataState = when (val currentState = current.dataState) {
                    is InsuranceDataState.Data -> currentState.copy(sending = sending)
                    else -> currentState
                }
            )
        }
        publishViewState()
    }

    private fun publishViewState() {
        state.value = state.value?.copy(
            toolbar = buildToolbar(),
            uiData = buildSections(),
            buttons = buildItems(),
            sending = isSending(),
        )
    }

    override fun onInit() {
        super.onInit()
        // The Show flow already has its data from init, so only the Load flow triggers a request.
        when (payload.value.flow) {
            is InsuranceFlowData.Load -> loadData()
            is InsuranceFlowData.Show -> {}
        }
    }

    fun onClose() {
        emitHide()
    }

    fun onExit() {
        events.value = InsuranceViewCommand.Exit
    }

    fun onItemClick(data: ClickData) {
        when (val clickPayload = data.payload) {
            is InsuranceItem -> {
                // The new value is the opposite of the clicked item's own flag, so an item with
                // selected = true produces a change with selected = false.
                val changedItem = InsuranceSelectionChange(
                    id = clickPayload.id,
                    selected = !clickPayload.selected
                )

                synchronized(payload) {
                    val current = payload.value
                    // The change is applied to every group block through the worker, and other
                    // blocks are kept as they are. Outside a Data state nothing changes, and
                    // currentSelections becomes empty.
                    val newState = when (val currentState = current.dataState) {
                        is InsuranceDataState.Data -> {
                            currentState.copy(
                                data = currentState.data.copy(
                                    blocks = currentState.data.blocks.map { uiBlock ->
                                        when (uiBlock) {
                                            is InsuranceGroupUiBlock -> worker.applySelectionToGroup(
                                                currentBlock = uiBlock,
                                                selectionChanges = worker.buildSelectionChanges(
                                                    currentBlock = uiBlock,
                                                    selectionChange = changedItem
                                                ),
                                                hideAdditionalSubTitle = false
                                            )

                                            else -> uiBlock
                                        }
                                    }
                                )
                            )
                        }

                        else -> currentState
                    }
                    // The selection map is rebuilt from the updated blocks rather than patched by
                    // id, so it reflects whatever applySelectionToGroup changed inside the groups.
                    payload.value = current.copy(
                        dataState = newState,
                        currentSelections = worker.buildSelectionMap(
                            blocks = (newState as? InsuranceDataState.Data)?.data?.blocks.orEmpty()
                        )
                    )
                }

                publishViewState()
            }
            is UiBlockAction -> when (clickPayload) {
                is UiBlockAction.Ok -> {
                    // Ok actions use their own action id, and fall back to the clicked element's
                    // id when that is blank.
                    handleAction(clickPayload.actionId.takeIf { it.isNotBlank() } ?: data.id)
                }
                else -> {
                    // All other block actions go to the shared action processor instead of
                    // handleAction.
                    actionProcessor.processAction(clickPayload)
                }
            }
            else -> handleAction(data.id)
        }
    }
}
