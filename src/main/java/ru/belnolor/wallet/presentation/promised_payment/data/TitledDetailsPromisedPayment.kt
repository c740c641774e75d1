/*
 * Groups a screen's header with its content rows and action rows, as PromisedPaymentUiDataMapper
 * builds them.
 */
package ru.belnolor.wallet.presentation.promised_payment.data

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.util.android.utils.recycler.UiData

data class TitledDetailsPromisedPayment(
    val headerBlock: HeaderUiBlock,
    val contentBlocks: List<UiData>,
    val actionsBlocks: List<UiData>,
)
