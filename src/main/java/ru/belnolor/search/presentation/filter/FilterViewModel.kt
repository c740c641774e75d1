/*
 * Drives the filter screen. The interactor's model flow fills a private payload of loaded models,
 * selected ids and a pending class id. updateViewState then maps that payload into the rendered
 * state. User actions change only the payload's selection until save passes it to
 * activeFiltersChanger and closes.
 */
package ru.belnolor.search.presentation.filter

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.analytics.Analytics
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.search.data.interactor.FilterInteractor
import ru.belnolor.search.domain.analytics.FilterEvents
import ru.belnolor.search.domain.entity.FilterModelsAction
import ru.belnolor.search.domain.interactor.ActiveFiltersChanger
import ru.belnolor.search.navigation.params.FilterStartParams
import ru.belnolor.search.presentation.filter.data.FilterModelUiData
import ru.belnolor.search.presentation.filter.mapper.FilterModelsUiDataMapper
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.removeMatchingOrAdd
import timber.log.Timber

internal class FilterViewModel(
    private val filterInteractor: FilterInteractor,
    private val activeFiltersChanger: ActiveFiltersChanger,
    private val modelsUiDataMapper: FilterModelsUiDataMapper,
    private val analytics: Analytics,
    private val filterEvents: FilterEvents,
    private val dispatchersProvider: DispatchersProvider,
    params: FilterStartParams,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    val viewState = createLiveDataWithDefaults(FilterViewState(emptyList(), "", false))
    val commands = createSingleLiveEvent<FilterViewCommand>()

    /**
     * The pending class id starts as the one requested at start; a blank value means no page needs
     * opening.
     */
    private val payload = createViewPayload(
        FilterViewPayload(null, emptyList(), params.selectedClassId)
    )

    private fun emitClose() {
        commands.value = FilterViewCommand.Close
    }

    private fun allModelIds(): List<String> {
        // Flattens every model id across all classes, giving an empty list until models are
        // loaded.
        return payload.value.currentModels?.models?.values?.flatten()?.map { it.id } ?: emptyList()
    }

    private val selectAllAction: FilterModelsAction
        get() {
            val allIds = allModelIds()
            val selected = payload.value.selectedModels
            // Example: all ids [a,b] and selected [a,b] give Reset, while selected [a] gives
            // SelectAll. With no loaded models, containsAll of an empty list is true, so Reset is
            // returned.
            return if (selected.containsAll(allIds)) FilterModelsAction.Reset
            else FilterModelsAction.SelectAll
        }

    private fun observeFilterModels() {
        // flowOn moves only the upstream work to the default dispatcher. onEach still runs in
        // viewModelScope, which uses the main dispatcher, so the value setters below run there.
        filterInteractor.filterModels()
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach { models ->
                synchronized(payload) {
                    // Every emission replaces the selection with the models' own selected ids,
                    // discarding any unsaved toggles.
                    payload.value = payload.value.copy(
                        currentModels = models,
                        selectedModels = models.selectedModelsIds
                    )
                }
                updateViewState()
                // Opens the page of the class requested at start, then clears the request
                payload.value.pendingClassIdSelection
                    .takeIf { it.isNotBlank() }
                    ?.let { classId ->
                        val index = models.models.keys.indexOfFirst { it.id == classId }
                        // If the class id is not among the loaded classes, the request is kept, so
                        // a later emission can still open its page.
                        if (index >= 0) {
                            commands.value = FilterViewCommand.SelectPage(index)
                            synchronized(payload) {
                                payload.value = payload.value.copy(pendingClassIdSelection = "")
                            }
                        }
                    }
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    private fun updateViewState() {
        // Pages stay empty until models arrive, and save is enabled only while at least one id is
        // selected.
        viewState.value = viewState.value?.copy(
            pagesUiItems = payload.value.currentModels?.let {
                modelsUiDataMapper.toFilterPages(it, payload.value.selectedModels)
            }.orEmpty(),
            action = modelsUiDataMapper.toActionTitle(selectAllAction),
            saveEnabled = payload.value.selectedModels.isNotEmpty()
        )
    }

    override fun onInit() {
        super.onInit()
        observeFilterModels()
    }

    fun toggleSelectAll() {
        // Reset clears the selection and SelectAll selects every loaded id; the view state is
        // refreshed in each case.
        when (selectAllAction) {
            is FilterModelsAction.Reset -> synchronized(payload) {
                payload.value = payload.value.copy(
                    selectedModels = emptyList()
                )
            }
            is FilterModelsAction.SelectAll -> synchronized(payload) {
                payload.value = payload.value.copy(
                    selectedModels = allModelIds()
                )
            }
            is FilterModelsAction.None -> Unit
        }
        updateViewState()
    }

    fun close() {
        emitClose()
    }

    fun onModelClicked(model: FilterModelUiData) {
        // Tapping a disabled model only shows the mapper's dialog items with a click action that
        // does nothing, leaving the selection unchanged.
        if (!model.enabled) {
            commands.value = FilterViewCommand.ShowDialog(
                uiData = modelsUiDataMapper.buildDialogItems(),
                clickAction = {}
            )
        } else {
            synchronized(payload) {
                payload.value = payload.value.copy(
                    selectedModels = payload.value.selectedModels.removeMatchingOrAdd(model.id) { item, element ->
                        item == element
                    }
                )
            }
            updateViewState()
        }
    }

    fun save() {
        // Analytics receives the same selected ids that are then applied as active filters.
        // Closing without save applies nothing.
        analytics.logEvent(filterEvents.myChoiceSettingsSave(payload.value.selectedModels))
        activeFiltersChanger.selectModels(payload.value.selectedModels)
        emitClose()
    }
}
