/*
 * Payment entry info whose actionId is read from actionBlock.
 */
package ru.belnolor.rents_history.domain.entity

import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.core.navigation.SerializedField

data class PayInfo(
    val entityId: String,
    val title: String,
    val actionBlock: UiBlockAction?,
    val partsPayParamsPayload: SerializedField?
) {
    /**
     * Gives params only for a UiBlockAction.Ok block; for any other block, or a null one, it gives
     * null.
     */
    val actionId: String?
        get() = (actionBlock as? UiBlockAction.Ok)?.params
}
