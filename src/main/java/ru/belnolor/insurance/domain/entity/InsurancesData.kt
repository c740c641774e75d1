package ru.belnolor.insurance.domain.entity

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/**
 * The insurance options: a header, the blocks (groups of selectable items) and an optional
 * server button.
 */
data class InsurancesData(
    val header: HeaderUiBlock,
    val modules: List<UiBlock> = emptyList(),
    val actionButton: ActionButtonUiBlock? = null,
    val items: List<UiBlock> = modules,
    val blocks: List<UiBlock> = items,
    val action: ActionButtonUiBlock? = actionButton,
)
