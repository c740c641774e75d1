/*
 * Write side of SberPay result states; each publish hands one state on.
 */
package ru.belnolor.sberpay.domain.interactor

import ru.belnolor.sberpay.domain.entity.SberPayResultState

interface SberPayResultStatePublisher {
    fun publish(state: SberPayResultState)
}
