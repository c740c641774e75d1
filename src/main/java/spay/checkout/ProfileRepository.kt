package spay.checkout

import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Runs a purchase after checking the user's profile with the gateway ([PurchaseFlow]); what comes
 * of it goes to [eventSink].
 */
class ProfileRepository(
    val configStore: ConfigStore,
    val orderSource: OrderSource,
    val eventSink: EventChannel,
    val paymentStateStore: PaymentStateStore,
) {
    suspend fun execute(request: PurchaseRequest, dispatcher: CoroutineDispatcher) =
        withContext(dispatcher) {
            with(PurchaseFlow(this@ProfileRepository, request, dispatcher)) { invoke() }
        }
}

/** A purchase the user confirmed: its order [id] and the gateway request [body]. */
class PurchaseRequest(val id: String, val body: ListOfCardsWithPurchaseRequestBody)

/** How a purchase ended; both carry the purchase's request body. */
sealed class PurchaseOutcome {
    data class Success(val body: ListOfCardsWithPurchaseRequestBody) : PurchaseOutcome()
    data class Error(val body: ListOfCardsWithPurchaseRequestBody) : PurchaseOutcome()
}
