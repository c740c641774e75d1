/*
 * Models the billing block as an identified UiBlock containing child blocks.
 */
package ru.belnolor.rents_history.domain.entity

import ru.belnolor.common.domain.entity.UiBlock

/**
 * Обернутый в группу блок оплаты
 */
data class RentsHistoryBillingUiBlock(
    override val id: String,
    val items: List<UiBlock>,
) : UiBlock(id) {
    /**
     * Optional-title group of blocks, built with UiBlock's no-argument constructor.
     */
    data class GroupUiBlock(
        val title: String?,
        val items: List<UiBlock>
    ) : UiBlock()
}
