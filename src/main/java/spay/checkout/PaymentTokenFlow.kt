/*
 * Requests a payment token and reports progress and the outcome as navigation events on
 * repository.eventSink. A loading event is always emitted first; then success becomes a
 * PaymentTokenResult.Success result. A lost connection shows a retry dialog whose action calls
 * repository.execute with the same request and dispatcher. An API error is passed to
 * repository.validate, and a result event is emitted only when that returns false. Unknown,
 * timeout and any other errors become dialogs.
 */
package spay.checkout

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

class PaymentTokenFlow(
    private val repository: PaymentSession,
    private val request: PaymentTokenRequest,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * As an extension on CoroutineScope, this must be called with a scope as receiver, though the
     * body does not use it.
     */
    suspend operator fun CoroutineScope.invoke() {
        // Emitted before the request so progress shows while the call suspends.
        repository.eventSink.emit(
            NavEvent.ShowLoading(Events.ProgressVisible())
        )

        val response = repository.configStore.requestPaymentToken(
            requestBody = request.body
        )

        when (response) {
            is ContentResponse.Success -> {
                repository.eventSink.emit(
                    NavEvent.Result(
                        PaymentTokenResult.Success(response.data)
                    )
                )
            }

            is ContentResponse.Failure -> when (val error = response.error) {
                ErrorEntity.NoInternet -> {
                    repository.eventSink.emit(
                        NavEvent.ShowDialog(
                            state = CardsState.RetryDialog {
                                // Repeats the whole request with the same body and dispatcher when
                                // the user retries.
                                repository.execute(
                                    request = request,
                                    dispatcher = dispatcher
                                )
                            }
                        )
                    )
                }

                is ErrorEntity.ApiError -> if (
                    repository.validate(
                        request = request,
                        dispatcher = dispatcher
                    )
                ) {

                } else {
                    // Reached only when validate returns false; when it returns true this flow
                    // emits nothing further.
                    repository.eventSink.emit(
                        NavEvent.Result(
                            PaymentTokenResult.Error(error)
                        )
                    )
                }

                // Unknown errors get a dedicated screen; other unmatched errors use the default
                // one below.
                ErrorEntity.Unknown -> repository.eventSink.emit(
                    NavEvent.ShowDialog(
                        state = ErrorScreens.unknownErrorState()
                    )
                )

                ErrorEntity.TimeOut -> {
                    repository.eventSink.emit(
                        NavEvent.ShowDialog(CardsState.TimeOutDialog())
                    )
                }

                else -> repository.eventSink.emit(
                    NavEvent.ShowDialog(state = ErrorScreens.defaultErrorState())
                )
            }
        }
    }
}
