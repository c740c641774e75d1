/*
 * The states a SberPay flow can be in: empty, card bound, payment succeeded or failed, or in
 * progress.
 */
package ru.belnolor.sberpay.domain.entity

sealed class SberPayResultState {
    object Empty : SberPayResultState()
    object CardBoundedSuccess : SberPayResultState()
    object PaySuccess : SberPayResultState()
    object PayFailure : SberPayResultState()
    object InProgress : SberPayResultState()
}
