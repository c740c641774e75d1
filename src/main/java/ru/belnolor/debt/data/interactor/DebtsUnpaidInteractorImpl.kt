/*
 * Fetches unpaid debts and submits payments through DebtApi, maps each response to domain data,
 * and broadcasts state through two injected flows. Both getDebts and pay write the unpaid flag to
 * the shared state flow, so collectors of unpaid see the value from whichever call finished last.
 * pay also reports per-entity progress on the shared flow that payResults exposes.
 */
package ru.belnolor.debt.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.debt.data.api.DebtApi
import ru.belnolor.debt.data.mapper.DebtsDtoMapper
import ru.belnolor.debt.data.mapper.PayDtoMapper
import ru.belnolor.debt.domain.entity.DebtsUnpdaidData
import ru.belnolor.debt.domain.entity.PayResultData
import ru.belnolor.debt.domain.entity.PayResultState
import ru.belnolor.debt.domain.interactor.DebtsUnpaidInteractor
import ru.belnolor.debt.domain.interactor.DebtsUnpaidObserver
import ru.belnolor.debt.domain.interactor.DebtsUnpaidPayResultObserver

internal class DebtsUnpaidInteractorImpl(
    private val api: DebtApi,
    private val debtsMapper: DebtsDtoMapper,
    private val payMapper: PayDtoMapper,
    private val payResultPublisher: MutableSharedFlow<PayResultState>,
    private val unpaidPublisher: MutableStateFlow<Boolean>,
) : DebtsUnpaidInteractor,
    DebtsUnpaidPayResultObserver,
    DebtsUnpaidObserver {

    override suspend fun getDebts(): DebtsUnpdaidData {
        val response = api.getDebts()
        return debtsMapper.mapDebts(response).also {
            unpaidPublisher.value = it.hasUnpaidField
        }
    }

    override val payResults: Flow<PayResultState>
        get() = payResultPublisher

    /**
     * Emits InProgress, then either Success or Failure for the same entityId. On failure the error
     * is rethrown after Failure is emitted, so the also block is skipped and the unpaid flag keeps
     * its previous value.
     */
    override suspend fun pay(entityId: String, params: String): PayResultData {
        payResultPublisher.tryEmit(PayResultState.InProgress(entityId))

        return try {
            val map = payMapper.parseParams(params)
            val response = api.pay(map)
            payMapper.mapPayResult(response)
        } catch (throwable: Throwable) {
            payResultPublisher.tryEmit(PayResultState.Failure(entityId))
            throw throwable
        }.also {
            payResultPublisher.tryEmit(PayResultState.Success(entityId))
            unpaidPublisher.value = it.hasUnpaidField
        }
    }

    override val unpaid: Flow<Boolean>
        get() = unpaidPublisher
}
