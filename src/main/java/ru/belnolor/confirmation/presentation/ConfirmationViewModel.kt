/*
 * Drives a confirmation screen by keeping one payload (start params, loaded data, data state,
 * actions height, bonus flag) and rebuilding the view state from it through the UI data mapper in
 * publishState. onInit subscribes to insurance selection, params, restrictions status and
 * restrictions action flows, then starts the first load. Subclasses supply fetchData, onConfirm
 * and onActionClicked. Payload writes are made with copy inside synchronized(payload), and most
 * are followed by publishState. loadData tags each request with a generation number so that only
 * the newest request's result or error is applied.
 */
package ru.belnolor.confirmation.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.delikit_optimized.ControlUiBlockAction
import ru.belnolor.components.compose.SDUIAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.presentation.mapper.delikit_optimized.list_item.ListItemUiBlockState
import ru.belnolor.components.presentation.mapper.delikit_optimized.list_item.ListUiBlockChanges
import ru.belnolor.components.view.widget.insurance.InsuranceWorker
import ru.belnolor.confirmation.domain.entity.ConfirmationData
import ru.belnolor.confirmation.domain.interactor.ConfirmationParamsObserver
import ru.belnolor.confirmation.navigation.ConfirmationPath
import ru.belnolor.confirmation.navigation.params.ConfirmationStartParams
import ru.belnolor.confirmation.presentation.data.ConfirmationDataState
import ru.belnolor.confirmation.presentation.mapper.ConfirmationUiDataMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.insurance.domain.interactor.InsuranceSelectionObserver
import ru.belnolor.restrictions.domain.entity.RestrictionsStatus
import ru.belnolor.restrictions.domain.interactor.RestrictionsActionObserver
import ru.belnolor.restrictions.domain.interactor.RestrictionsStateObserver
import ru.belnolor.restrictions.navigation.RestrictionsFlow
import ru.belnolor.restrictions.navigation.RestrictionsStartParams
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.extensions.isInArray

/**
 * ViewModel, реализующий логику работы экрана подтверждения.
 */
abstract class ConfirmationViewModel(
    startParams: ConfirmationStartParams,
    override val runner: CoroutineRunner,
    protected val uiDataMapper: ConfirmationUiDataMapper,
    private val actionProcessor: CommonActionProcessor,
) : BaseViewModel(runner), KoinComponent {

    /**
     * Koin's inject is lazy, so each dependency is resolved on first use. The coordinator is the
     * only way this class navigates, to Restrictions or Exit.
     */
    private val coordinator: Coordinator<ConfirmationPath> by inject(TypeQualifier(ConfirmationPath::class))
    private val insuranceSelectionObserver: InsuranceSelectionObserver by inject()
    private val insuranceWorker: InsuranceWorker by inject()
    private val paramsObserver: ConfirmationParamsObserver by inject()
    private val restrictionsStateObserver: RestrictionsStateObserver by inject()
    private val errorUiMapper: ErrorUiMapper by inject()
    private val restrictionsActionObserver: RestrictionsActionObserver by inject()

    /**
     * Starts with no data, Loading state and zero actions height. It must stay declared above
     * viewState, because viewState's initializer calls the build helpers, which read
     * payload.value; in the reverse order payload would not yet be initialized.
     */
    val payload = createViewPayload(
        ConfirmationViewPayload(
            currentData = null,
            dataState = ConfirmationDataState.Loading,
            actionsHeight = 0,
            params = startParams,
        )
    )
    /**
     * Built from the initial Loading payload, which is why toolbar progress starts visible.
     * publishState copies this value, so if it were ever null, publishState would change nothing.
     */
    val viewState = createLiveDataWithDefaults(
        ConfirmationViewState(
            toolbarData = buildToolbarData(),
            items = buildItems(),
            actionData = buildActionData(),
            isToolbarProgressVisible = true,
            isActionsProgressVisible = false,
            isActionsEnabled = true,
        )
    )
    /**
     * One-shot commands for the view; the shown code sends only ShowError.
     */
    val events = createSingleLiveEvent<ConfirmationViewCommand>()

    /**
     * Incremented under the payload lock by each loadData call. Volatile makes the coroutine
     * callbacks read the latest number. Example: load A takes 1, then load B takes 2; when A
     * finishes, 1 != 2, so A's result is dropped.
     */
    @Volatile
    private var loadGeneration = 0

    override fun onInit() {
        super.onInit()
        // Listeners are attached before the first load so that updates emitted while it runs are
        // not missed. This is the only call in the shown code that passes initial = true.
        listenInsuranceSelection()
        listenParamsChanges()
        listenRestrictionsStatus()
        listenRestrictionsAction()
        loadData(initial = true)
    }

    /**
     * Открыть флоу проверки ограничений.
     */
    fun openRestrictions(flow: RestrictionsFlow) {
        coordinator.navigate(ConfirmationPath.Restrictions(RestrictionsStartParams(flow)))
    }

    /**
     * Закрыть экран.
     */
    protected fun exit() {
        coordinator.navigate(ConfirmationPath.Exit)
    }

    /**
     * Each build helper reads the current payload, so calling them after a payload write reflects
     * that write.
     */
    private fun buildActionData() = payload.value
        .run { uiDataMapper.createActionData(currentData?.common, dataState) }

    private fun buildToolbarData() = payload.value
        .run { uiDataMapper.createToolbar(currentData, dataState) }

    /**
     * Items depend on actionsHeight as well as data and state, which is why updateHeight
     * republishes.
     */
    private fun buildItems() = payload.value
        .run { uiDataMapper.buildStateItems(currentData?.common, dataState, actionsHeight) }

    /**
     * Applies each selection change to the loaded blocks, then publishes and reloads. If nothing
     * is loaded yet, currentData stays null and only the reload has an effect.
     */
    private fun listenInsuranceSelection() {
        insuranceSelectionObserver.observe()
            .onEach { selectionChanged ->
                synchronized(payload) {
                    payload.value = payload.value.run {
                        copy(
                            currentData = currentData?.run {
                                copy(
                                    common = common.copy(
                                        uiBlocks = insuranceWorker.applySelectionChanges(
                                            currentUiBlocks = common.uiBlocks,
                                            selectionChanges = selectionChanged.selectionChanges,
                                        )
                                    )
                                )
                            }
                        )
                    }
                }
                publishState()
                loadData(initial = false)
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Only stores the new params. It neither publishes nor reloads, so they take effect on the
     * next read of payload.
     */
    private fun listenParamsChanges() {
        paramsObserver.observeParams()
            .onEach { newParams ->
                synchronized(payload) {
                    payload.value = payload.value
                        .run { copy(params = newParams) }
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Restriction actions are routed to the same subclass handler used for widget actions and
     * error dialog buttons.
     */
    private fun listenRestrictionsAction() {
        restrictionsActionObserver.observe()
            .onEach { action -> onActionClicked(action) }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * The subclass hook runs before the state change. Loading or Passed means Sending, which shows
     * both progress indicators and blocks back; any other status returns to Data.
     */
    private fun listenRestrictionsStatus() {
        restrictionsStateObserver.observe()
            .onEach { restrictionsState ->
                onRestrictionsStatus(restrictionsState.status)
                when (restrictionsState.status) {
                    is RestrictionsStatus.Loading, is RestrictionsStatus.Passed -> {
                        synchronized(payload) {
                            payload.value =
                                payload.value.run { copy(dataState = ConfirmationDataState.Sending) }
                        }
                        publishState()
                    }
                    else -> {
                        synchronized(payload) {
                            payload.value =
                                payload.value.run { copy(dataState = ConfirmationDataState.Data) }
                        }
                        publishState()
                    }
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Toggle actions update list state locally, while Tap actions go to handleBlockAction, which
     * subclasses may override.
     */
    private fun handleSduiAction(action: SDUIAction) {
        when (val actionData = action.action) {
            is ControlUiBlockAction.Toggle -> handleToggle(actionData)
            is ControlUiBlockAction.Tap -> handleBlockAction(actionData.action)
        }
    }

    /**
     * Nothing happens unless the mapper reports UpdatedToggle. The changed blocks are published
     * first, and only the "bonuses" toggle also stores the flag and triggers a reload; other
     * toggle ids change only the UI.
     */
    private fun handleToggle(actionData: ControlUiBlockAction.Toggle) {
        val updatedSettingItems = computeListChanges(actionData.actionId)
        if (updatedSettingItems.toggleState is ListItemUiBlockState.UpdatedToggle) {
            applyListChanges(updatedSettingItems)
            when (actionData.actionId) {
                "bonuses" -> {
                    synchronized(payload) {
                        // The cast repeats the type check above because the smart cast does not
                        // carry into this lambda.
                        payload.value = payload.value
                            .run {
                                copy(
                                    isBonusUsageEnabled =
                                    (updatedSettingItems.toggleState as ListItemUiBlockState.UpdatedToggle).newValue
                                )
                            }
                    }
                    loadData(initial = false)
                }
            }
        }
    }

    /**
     * When no data is loaded, the mapper receives an empty block list.
     */
    private fun computeListChanges(actionId: String): ListUiBlockChanges {
        return payload
            .value
            .currentData
            ?.common
            ?.uiBlocks
            .orEmpty()
            .run { uiDataMapper.calculateChanges(this, actionId) }
    }

    /**
     * With no loaded data, the blocks stay absent, but the state is still republished.
     */
    private fun applyListChanges(updatedSettingItems: ListUiBlockChanges) {
        synchronized(payload) {
            payload.value = payload.value.run {
                copy(
                    currentData = currentData?.run {
                        copy(common = common.copy(uiBlocks = updatedSettingItems.updatedUiBlocks))
                    }
                )
            }
        }
        publishState()
    }

    /**
     * Обновить состояние экрана.
     */
    protected fun publishState() {
        // The flags use this single snapshot, while the build helpers read payload.value again.
        val payload = payload.value
        // Loading shows toolbar progress only. Sending shows toolbar and actions progress. Error
        // disables the actions. Data hides both progress indicators and enables the actions.
        viewState.value = viewState.value?.copy(
            toolbarData = buildToolbarData(),
            items = buildItems(),
            actionData = buildActionData(),
            isToolbarProgressVisible = payload.dataState.isInArray(
                ConfirmationDataState.Loading,
                ConfirmationDataState.Sending,
            ),
            isActionsProgressVisible = payload.dataState is ConfirmationDataState.Sending,
            isActionsEnabled = payload.dataState !is ConfirmationDataState.Error,
        )
    }

    /**
     * Загрузить данные.
     */
    protected fun loadData(initial: Boolean) {
        // Setting Loading and taking the generation number in one lock gives every concurrent call
        // a distinct number, consistent with the state it wrote.
        val generation = synchronized(payload) {
            payload.value = payload.value.run { copy(dataState = ConfirmationDataState.Loading) }
            ++loadGeneration
        }
        publishState()
        viewModelScope.launchWithDefaults(
            {
                val data = fetchData(initial)
                // A newer loadData started while this fetch ran, so its result is discarded and
                // the newer one wins.
                if (generation != loadGeneration) return@launchWithDefaults
                synchronized(payload) {
                    payload.value = payload.value.run {
                        copy(
                            currentData = data,
                            dataState = ConfirmationDataState.Data,
                        )
                    }
                }
                publishState()
            },
            {
                // Stale failures are also ignored, so no error dialog appears for a superseded
                // request.
                if (generation != loadGeneration) return@launchWithDefaults
                // Already loaded data is kept, apart from passing its blocks through
                // consumePendingSelection, and the state becomes Error, which disables the actions
                // and lets onErrorDismissed exit.
                synchronized(payload) {
                    payload.value = payload.value.run {
                        copy(
                            currentData = currentData?.run {
                                copy(
                                    common = common.copy(
                                        uiBlocks = insuranceWorker.consumePendingSelection(common.uiBlocks)
                                    )
                                )
                            },
                            dataState = ConfirmationDataState.Error
                        )
                    }
                }
                publishState()
                // The error is mapped as retryable and cancelable. "retry" starts a new load. Any
                // other button id is handed to onActionClicked.
                events.value = ConfirmationViewCommand.ShowError(
                    uiError = errorUiMapper.mapError(
                        error = it,
                        isRetryable = true,
                        isCancelable = true,
                    ),
                    onActionClick = { actionId ->
                        when (actionId) {
                            "retry" -> {
                                // This Loading write is published only by the loadData call below,
                                // which sets Loading again itself.
                                synchronized(payload) {
                                    payload.value = payload.value.run {
                                        copy(dataState = ConfirmationDataState.Loading)
                                    }
                                }
                                loadData(initial = false)
                            }
                            else -> onActionClicked(actionId)
                        }
                    }
                )
            }
        )
    }

    /**
     * Обновить высоту блока действий.
     */
    fun updateHeight(height: Int) {
        // Republished because the item list is built using the height.
        synchronized(payload) {
            payload.value = payload.value
                .run { copy(actionsHeight = height) }
        }
        publishState()
    }

    /** Возникло событие по клику кнопки "Назад" */
    fun onBackClicked() {
        // While Sending, back presses are ignored, so the screen cannot be left mid-submission.
        if (payload.value.dataState !is ConfirmationDataState.Sending) exit()
    }

    /** Ошибка закрыта: если загрузка завершилась ошибкой, экран закрывается. */
    fun onErrorDismissed() {
        // Exits only when the last load failed. In any other state, dismissing does nothing.
        if (payload.value.dataState is ConfirmationDataState.Error) exit()
    }

    /**
     * SDUIAction payloads are handled here, and all other clicks go to the common action
     * processor.
     */
    fun onClick(clickData: ClickData) {
        when (val clickPayload = clickData.payload) {
            is SDUIAction -> handleSduiAction(clickPayload)
            else -> actionProcessor.processClick(clickData)
        }
    }

    /**
     * Обработать результат запроса разрешения.
     */
    open fun onPermissionResult(data: PermissionData) {
        // Empty. Not implemented.
    }

    /**
     * Обработать изменения статуса ограничений.
     */
    open fun onRestrictionsStatus(status: RestrictionsStatus) {
        // Empty. Not implemented.
    }

    /**
     * Обработать действие над элементом списка.
     */
    open fun handleBlockAction(action: UiBlockAction) {
        // The default delegates to the common action processor; Tap actions from SDUI clicks
        // arrive here.
        actionProcessor.processAction(action)
    }

    /**
     * Обновить данные.
     */
    open fun onRefresh() = loadData(initial = false)

    /**
     * Подтвердить (кнопка действия экрана).
     */
    abstract fun onConfirm()

    /**
     * Загрузить данные подтверждения.
     */
    abstract suspend fun fetchData(initial: Boolean): ConfirmationData?

    /**
     * Обработать действие над одним из виджетов.
     */
    abstract fun onActionClicked(actionId: String)
}
