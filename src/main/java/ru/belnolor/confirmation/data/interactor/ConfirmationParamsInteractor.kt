/*
 * Carries confirmation start parameters from publishers to observers through one shared flow,
 * created lazily on first use by either side. There is no replay, so only collectors already
 * subscribed when publishParams runs receive a value; earlier ones are lost.
 */
package ru.belnolor.confirmation.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.confirmation.domain.interactor.ConfirmationParamsObserver
import ru.belnolor.confirmation.domain.interactor.ConfirmationParamsPublisher
import ru.belnolor.confirmation.navigation.params.ConfirmationStartParams

class ConfirmationParamsInteractor : ConfirmationParamsPublisher, ConfirmationParamsObserver {
    private val paramsFlowLazy = lazy { createParamsFlow() }
    private val paramsFlow by paramsFlowLazy

    /**
     * The unbounded extra buffer lets tryEmit succeed without suspending, even when collectors are
     * slow.
     */
    private fun createParamsFlow() = MutableSharedFlow<ConfirmationStartParams>(
        extraBufferCapacity = Int.MAX_VALUE
    )

    override fun observeParams(): Flow<ConfirmationStartParams> = paramsFlow

    override fun publishParams(params: ConfirmationStartParams) {
        paramsFlow.tryEmit(params)
    }
}
