package ru.belnolor.common.domain.entity

import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/**
 * Details content: a header, the blocks under it and the buttons at the bottom.
 */
data class TitledDetails(
    val header: HeaderUiBlock,
    val isExpanded: Boolean,
    val blocks: List<UiBlock>,
    val buttons: List<ActionButtonUiBlock>,
)
