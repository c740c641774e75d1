package ru.belnolor.components.data.ui

import ru.belnolor.common.domain.entity.insurance.InsuranceExpandedUiBlock
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Carries the whole expanded insurance block to its widget.
 */
data class InsuranceExpandedUiData(
    val id: String,
    val uiBlock: InsuranceExpandedUiBlock,
) : UiData {

    override val itemId: String get() = id
}
