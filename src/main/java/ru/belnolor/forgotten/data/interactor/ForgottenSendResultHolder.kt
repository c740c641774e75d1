package ru.belnolor.forgotten.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.forgotten.domain.entity.ForgottenSendResult
import ru.belnolor.forgotten.domain.interactor.ForgottenSendResultObserver
import ru.belnolor.forgotten.domain.interactor.ForgottenSendResultPublisher

/** Hands the outcome of a sent report to the receipt and the trip details. */
class ForgottenSendResultHolder : ForgottenSendResultPublisher, ForgottenSendResultObserver {

    private val results = MutableSharedFlow<ForgottenSendResult>(extraBufferCapacity = 1)

    override fun publish(result: ForgottenSendResult) {
        results.tryEmit(result)
    }

    override fun observe(): Flow<ForgottenSendResult> = results
}
