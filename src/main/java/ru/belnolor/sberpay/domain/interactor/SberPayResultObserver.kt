/*
 * Read side of SberPay result states, delivered as a Flow.
 */
package ru.belnolor.sberpay.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.sberpay.domain.entity.SberPayResultState

interface SberPayResultObserver {
    fun observe(): Flow<SberPayResultState>
}
