/*
 * Models one entry in a payments list; unlike the details model, type and status stay plain
 * strings, and payInfo may be absent.
 */
package ru.belnolor.rents_history.domain.entity

import ru.belnolor.common.domain.entity.CarBasic
import ru.belnolor.common.domain.entity.CostInfo

data class HistoryPaymentItem(
    val id: String,
    val type: String,
    val status: String,
    val paymentDescription: String,
    val subtitle: String,
    val description: String,
    val violatedAt: ViolatedAt,
    val car: CarBasic,
    val cost: CostInfo,
    val fullCost: CostInfo,
    val payInfo: PayInfo?
)
