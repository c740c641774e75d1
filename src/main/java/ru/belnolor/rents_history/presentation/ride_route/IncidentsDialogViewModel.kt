/*
 * Drives the incidents bottom sheet by building its header, chip row and content list from the
 * start params and the selection pair kept in payloadState. Chip and item clicks do not change the
 * selection directly. They publish a SelectDataIncident action through actionPublisher. The
 * selection is only applied when such an action arrives on actionObserver, which onStart begins
 * collecting. Selecting the pair that is already selected clears it. Any other pair replaces the
 * selection, rebuilds the content and emits scroll commands for both the chip row and the content
 * list.
 */
package ru.belnolor.rents_history.presentation.ride_route

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.analytics.Analytics
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.rents_history.data.analytics.RentsHistoryEvents
import ru.belnolor.rents_history.data.interactor.incidents.IncidentsDialogAction
import ru.belnolor.rents_history.data.interactor.incidents.IncidentsDialogActionObserver
import ru.belnolor.rents_history.data.interactor.incidents.IncidentsDialogActionPublisher
import ru.belnolor.rents_history.domain.entity.IncidentData
import ru.belnolor.rents_history.navigation.IncidentsDialogStartParams
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog.IncidentDialogChipUIDataMapper
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog.IncidentDialogItemUIDataMapper
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog.IncidentDialogToolbarUIDataMapper
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog.IncidentDialogUiDataMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import timber.log.Timber

class IncidentsDialogViewModel(
    runner: CoroutineRunner,
    private val startParams: IncidentsDialogStartParams,
    private val analytics: Analytics,
    private val rentsHistoryEvents: RentsHistoryEvents,
    private val uiDataMapper: IncidentDialogUiDataMapper,
    private val toolbarUiDataMapper: IncidentDialogToolbarUIDataMapper,
    private val itemUiDataMapper: IncidentDialogItemUIDataMapper,
    private val chipUiDataMapper: IncidentDialogChipUIDataMapper,
    private val actionPublisher: IncidentsDialogActionPublisher,
    private val actionObserver: IncidentsDialogActionObserver
) : DeliSheetViewModel(runner) {

    /**
     * Starts with the incident preselected by the start params and no group; every later change
     * goes through handleSelectData.
     */
    private val payloadState: MutableStateFlow<IncidentsDialogViewPayload> by lazy {
        createStateFlow(IncidentsDialogViewPayload(selectedIncidentId = startParams.selectedIncidentId))
    }

    /**
     * Kept separate from the base class's viewCommands for commands only this dialog uses, such as
     * scrolling the chip row.
     */
    val commandsFlow: MutableSharedFlow<IncidentsDialogViewCommand> by lazy {
        createSharedFlow<IncidentsDialogViewCommand>()
    }

    override val coroutineRunner: CoroutineRunner = runner

    /**
     * Kept so that a repeated onStart can see whether a collector is already running.
     */
    private var actionsJob: Job? = null

    override fun getActionButtons(): List<UiData> = emptyList()

    /**
     * Rebuilt on every call from all start incidents plus the current selection pair, so it has no
     * cache to invalidate.
     */
    override fun getContentItems(): List<UiData> = uiDataMapper.createItems(
        startParams.incidents,
        payloadState.value.selectedIncidentId,
        payloadState.value.selectedGroupId
    )

    /**
     * Not cached either, so refreshScrollPositions always searches chips built from the latest
     * selection.
     */
    val headerContentItems: List<UiData> get() = chipUiDataMapper.createChips(
        startParams.incidents,
        payloadState.value.selectedIncidentId,
        payloadState.value.selectedGroupId
    )

    override fun getHeaderData(): BottomSheetHeaderData =
        toolbarUiDataMapper.buildHeader(startParams.selectedDate, startParams.mapRouteType, startParams.incidents)

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        observeIncidentsDialogActions()
    }

    /**
     * The payload's type depends on the id: a chip carries its group id as a String, and an item
     * carries an IncidentData.Item. A payload of any other type throws ClassCastException, and
     * unknown ids are ignored.
     */
    override fun onItemClick(data: ClickData) {
        when (data.id) {
            "incident_dialog_chip_id" -> selectGroup(data.payload as String)
            "incident_dialog_item_id" -> selectItem(data.payload as IncidentData.Item)
        }
    }

    fun onClose() {
        actionPublisher.publish(IncidentsDialogAction.Closed)
    }

    /**
     * The chips are searched as freshly built, while the content is searched in the modules
     * already in viewState. Either scroll is skipped when the mapper finds no selected index, as
     * happens after a reset.
     */
    fun refreshScrollPositions() {
        scrollHeaderToPosition(headerContentItems)
        scrollContentToPosition(viewState.value.modules)
    }

    private fun scrollContentToPosition(contentData: List<Any>) {
        itemUiDataMapper.indexOfSelectedItem(contentData)?.let { index ->
            viewCommands.tryEmit(DeliSheetViewCommand.ScrollToPositionWithOffset(index))
        }
    }

    private fun scrollHeaderToPosition(headerContentData: List<Any>) {
        itemUiDataMapper.indexOfSelectedChip(headerContentData)?.let { index ->
            commandsFlow.tryEmit(IncidentsDialogViewCommand.ScrollGroupsToPosition(index))
        }
    }

    private fun observeIncidentsDialogActions() {
        // onStart runs on every start, so without this guard each restart would add another
        // collector and every action would be handled several times.
        if (actionsJob?.isActive == true) return
        actionsJob = actionObserver.actions
            .onEach { action -> if (action is IncidentsDialogAction.SelectDataIncident) handleSelectData(action) }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    private fun handleSelectData(selectData: IncidentsDialogAction.SelectDataIncident) {
        val incidentId = selectData.incidentId
        val groupId = selectData.groupId

        // Example: if the state holds incident "a" and group null and the action carries the same
        // pair, the selection is cleared. A pair that differs in either field replaces both
        // fields.
        val isAlreadySelected = (incidentId == payloadState.value.selectedIncidentId
                && groupId == payloadState.value.selectedGroupId)
        if (isAlreadySelected) {
            resetSelection()
        } else {
            updateSelection(incidentId, groupId)
        }
    }

    /**
     * Unlike updateSelection, this does not scroll, so both lists keep their current position.
     */
    private fun resetSelection() {
        payloadState.value = payloadState.value.copy(selectedIncidentId = null, selectedGroupId = null)
        updateContent()
    }

    private fun updateSelection(newSelectedIncidentId: String?, newSelectedGroupId: String?) {
        // The state is written before updateContent and the scroll step so that both read the new
        // pair.
        payloadState.value = payloadState.value.copy(selectedIncidentId = newSelectedIncidentId, selectedGroupId = newSelectedGroupId)
        updateContent()
        refreshScrollPositions()
    }

    private fun selectGroup(groupId: String) {
        // Only publishes; the chip is highlighted once the action comes back through the observer.
        actionPublisher.publish(IncidentsDialogAction.SelectDataIncident(groupId = groupId))
    }

    private fun selectItem(item: IncidentData.Item) {
        // Analytics is logged only for item clicks, using the rent id from the start params.
        analytics.logEvent(rentsHistoryEvents.incidentCardEvent(startParams.rentId, item.id))
        actionPublisher.publish(IncidentsDialogAction.SelectDataIncident(incidentId = item.id))
    }
}
