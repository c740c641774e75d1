/*
 * Shows loading, fetches the profile from the config store, and reports a purchase outcome on
 * repository.eventSink. Both outcome variants carry the original request body. A lost connection
 * instead shows a retry dialog whose action calls repository.execute with the same request and
 * dispatcher; every other failure is reported as PurchaseOutcome.Error.
 */
package spay.checkout

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

class PurchaseFlow(
    private val repository: ProfileRepository,
    private val request: PurchaseRequest,
    private val dispatcher: CoroutineDispatcher
) {

    suspend operator fun CoroutineScope.invoke() {
        repository.eventSink.emit(
            NavEvent.ShowLoading(Events.ProgressShown())
        )

        // Only success versus failure matters here; the fetched profile data is not read.
        when (val response = repository.configStore.fetchProfile()) {
            is ContentResponse.Success ->
                repository.eventSink.emit(
                    NavEvent.PurchaseResult(PurchaseOutcome.Success(request.body))
                )

            is ContentResponse.Failure ->
                when (response.error) {
                    // Only NoInternet offers a retry; all other errors end the flow with an error
                    // outcome.
                    ErrorEntity.NoInternet -> {
                        repository.eventSink.emit(
                            NavEvent.ShowDialog(
                                CardsState.RetryDialog {
                                    repository.execute(
                                        request = request,
                                        dispatcher = dispatcher
                                    )
                                }
                            )
                        )
                    }

                    else -> repository.eventSink.emit(
                        NavEvent.PurchaseResult(
                            PurchaseOutcome.Error(request.body)
                        )
                    )
                }
        }
    }
}
