/*
 * Turns an InsuranceDataState into what the screen draws: recycler items, the toolbar and at most
 * one bottom button. Loading and Error map to fixed stubs and to toolbar titles from string
 * resources, and Error also gets a retry button. Data maps its blocks through CommonUiBlockMapper
 * and its header through ToolbarUiDataMapper or a plain title, chosen by the UnifiedInsuranceFlow
 * toggle. Clicks carry the ID_ACTION_* strings, and callers read these back through the *ActionId
 * getters.
 */
package ru.belnolor.insurance.presentation.mapper

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlockStyle
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.presentation.mapper.ToolbarUiDataMapper
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.insurance.R
import ru.belnolor.insurance.presentation.data.InsuranceDataState
import ru.belnolor.insurance.presentation.data.InsuranceErrorStubUiData
import ru.belnolor.insurance.presentation.data.InsuranceLoadingStubUiData
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

internal class InsuranceUiDataMapper(
    private val resourceManager: ResourceManager,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val toolbarUiDataMapper: ToolbarUiDataMapper
) {

    /**
     * Exposes the private click ids so that callers can match a ClickData against them.
     */
    fun applyActionId(): String = ID_ACTION_APPLY

    fun backActionId(): String = ID_ACTION_BACK

    fun retryActionId(): String = ID_ACTION_RETRY

    fun toButtons(
        state: InsuranceDataState,
        dataWasChanged: Boolean
    ): List<ActionButtonWidgetUiData> {
        // The checks run in order. Unsaved changes win, so an apply button replaces even a
        // provided action. A provided action is used only with UnifiedInsuranceFlow on. Otherwise
        // a back button is shown.
        val actionButton = when (state) {
            is InsuranceDataState.Loading -> null
            is InsuranceDataState.Error -> createRetryButton()
            is InsuranceDataState.Data -> when {
                dataWasChanged -> state.buildApplyButton()
                Feature.UnifiedInsuranceFlow.isEnabled() && state.data.action != null ->
                    buildActionButton(state.data.action)
                else -> buildBackButton()
            }
        }
        // Loading yields no button, so the list is empty rather than holding a null.
        return listOfNotNull(actionButton)
    }

    /**
     * Each Data block may expand to several items or to none, and these are appended in block
     * order.
     */
    fun toUiData(state: InsuranceDataState): List<UiData> = buildMutableList {
        when (state) {
            is InsuranceDataState.Loading -> addItem { InsuranceLoadingStubUiData }
            is InsuranceDataState.Error -> addItem { InsuranceErrorStubUiData }
            is InsuranceDataState.Data -> state.data.blocks.forEach { block ->
                addItems { mapBlock(block) }
            }
        }
    }

    /**
     * Loading and Error use resource titles with no divider, while Data takes both title and
     * divider from its header.
     */
    fun toToolbarData(state: InsuranceDataState): ToolbarUiData = when (state) {
        is InsuranceDataState.Loading ->
            ToolbarUiData(
                resourceManager.getString(R.string.insurance_toolbar_loading).toCharSequenceString(),
                divider = false
            )
        is InsuranceDataState.Error ->
            ToolbarUiData(
                resourceManager.getString(R.string.insurance_toolbar_error).toCharSequenceString(),
                divider = false
            )
        is InsuranceDataState.Data -> if (Feature.UnifiedInsuranceFlow.isEnabled()) {
            toolbarUiDataMapper.map(state.data.header)
        } else {
            ToolbarUiData(
                state.data.header.title.toCharSequenceString(),
                divider = state.data.header.divider
            )
        }
    }

    /**
     * The apply button has no click id and is recognised by its Ok payload carrying
     * ID_ACTION_APPLY. The state's sending flag is passed through to the widget.
     */
    private fun InsuranceDataState.Data.buildApplyButton(): ActionButtonWidgetUiData =
        actionButtonUiBlockMapper.createWidget(
            ActionButtonUiBlock(
                id = ID_PRIMARY_ACTION,
                title = resourceManager.getString(R.string.insurance_button_apply),
                style = ActionButtonUiBlockStyle.DAY_PRIMARY
            ),
            0,
            ClickData(payload = UiBlockAction.Ok(actionId = ID_ACTION_APPLY)),
            sending
        )

    /**
     * The click id is the Ok action's actionId when it is non-empty, else ID_ACTION_APPLY.
     * Ok(actionId = "renew") gives "renew", while an empty actionId or a non-Ok action gives
     * "id_action_apply". The action stays as the payload, and isEnable sets enabled.
     */
    private fun buildActionButton(actionButton: ActionButtonUiBlock): ActionButtonWidgetUiData =
        actionButtonUiBlockMapper.createPrimaryWidget(
            actionButton,
            0,
            ClickData(
                id = ((actionButton.action as? UiBlockAction.Ok)?.actionId
                    .takeIf { !it.isNullOrEmpty() }) ?: ID_ACTION_APPLY,
                payload = actionButton.action
            ),
            enabled = actionButton.isEnable
        )

    /**
     * Secondary back button, used when nothing changed and no provided action applies.
     */
    private fun buildBackButton(): ActionButtonWidgetUiData =
        actionButtonUiBlockMapper.createWidget(
            ActionButtonUiBlock(
                id = ID_PRIMARY_ACTION,
                title = resourceManager.getString(R.string.insurance_button_back),
                style = ActionButtonUiBlockStyle.DAY_SECONDARY
            ),
            0,
            ClickData(id = ID_ACTION_BACK)
        )

    /**
     * Used only for the Error state.
     */
    private fun createRetryButton() = actionButtonUiBlockMapper.createWidget(
        ActionButtonUiBlock(
            id = ID_PRIMARY_ACTION,
            title = resourceManager.getString(R.string.insurance_button_retry),
            style = ActionButtonUiBlockStyle.DAY_PRIMARY
        ),
        0,
        ClickData(id = ID_ACTION_RETRY)
    )

    private fun mapBlock(block: UiBlock): List<UiData> =
        commonUiBlockMapper.uiBlockItemsFor(block)

    /**
     * Every button built here shares ID_PRIMARY_ACTION as its block id, so only the click id or
     * the payload tells the buttons apart.
     */
    private companion object {
        const val ID_PRIMARY_ACTION = "id_primary_action"
        const val ID_ACTION_APPLY = "id_action_apply"
        const val ID_ACTION_BACK = "id_action_back"
        const val ID_ACTION_RETRY = "id_action_retry"
    }
}
