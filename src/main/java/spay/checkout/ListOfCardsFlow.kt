/*
 * Loads the list of cards from the config store and emits a CardsState describing the outcome into
 * the caller's collector. If the network is unavailable, a loading state with hidden progress is
 * emitted first, and the request is still made. Failures are mapped by error type to an API error
 * state, a timeout dialog, a retry dialog, or a generic error screen. The retry dialog's action
 * calls repository.fetch with the same request and dispatcher.
 */
package spay.checkout

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

class ListOfCardsFlow(
    private val repository: CardsRepository,
    private val request: CardsRequest,
    private val dispatcher: CoroutineDispatcher
) {

    suspend operator fun invoke(collector: FlowCollector<CardsState>) {
        if (!repository.network.isAvailable()) {
            collector.emit(CardsState.Loading(Events.ProgressHidden()))
        }

        // A Success whose data is null emits nothing for this call.
        when (
            val response =
                repository.configStore.listOfCards(
                    request = request.body
                )
        ) {
            is ContentResponse.Success -> response.data?.let { collector.emit(CardsState.Loaded(it)) }
            is ContentResponse.Failure -> when (response.error) {
                is ErrorEntity.ApiError -> {
                    collector.emit(CardsState.ApiError(response.error))
                }

                ErrorEntity.TimeOut -> {
                    collector.emit(
                        CardsState.TimeOutDialog()
                    )
                }

                ErrorEntity.NoInternet -> {
                    collector.emit(
                        CardsState.RetryDialog {
                            // Runs only when the dialog's retry action fires.
                            repository.fetch(
                                request = request,
                                dispatcher = dispatcher
                            )
                        }
                    )
                }

                // Unknown gets its own error screen; every other unmatched error falls through to
                // the default one.
                ErrorEntity.Unknown -> collector.emit(ErrorScreens.unknownErrorState())
                else -> collector.emit(ErrorScreens.defaultErrorState())
            }
        }
    }
}
