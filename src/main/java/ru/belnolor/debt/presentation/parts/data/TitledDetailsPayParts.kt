package ru.belnolor.debt.presentation.parts.data

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.util.android.utils.recycler.UiData

/** The parts sheet: its header, the parts' cards, and the pay-all button under them. */
internal data class TitledDetailsPayParts(
    val header: HeaderUiBlock,
    val cardContent: List<UiData>,
    val items: List<UiData>,
)
