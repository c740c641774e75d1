package ru.belnolor.components.dialog

import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.presentation.mapper.DialogActionsMapper
import ru.belnolor.components.presentation.mapper.ToolbarUiDataMapper

/**
 * Holds the mappers that turn a header, ui blocks and actions into dialog items.
 */
internal class UiBlocksDialogHelper(
    private val toolbarUiDataMapper: ToolbarUiDataMapper,
    private val commonUiBlockMapper: CommonUiBlockMapper,
    private val dialogActionsMapper: DialogActionsMapper,
)
