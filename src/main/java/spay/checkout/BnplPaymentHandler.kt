/*
 * Loads the card list for a BNPL request from exactly one of two sources, an order body or a
 * purchase body, and feeds the resulting state stream to a CardsStateHandler. handleRequest picks
 * the source and sends navigation events on the event channel. The companion check reads the BNPL
 * feature flag for the user and the system sources.
 */
package spay.checkout

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.J
import kotlinx.coroutines.flow.S
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.h0
import kotlinx.coroutines.flow.i
import timber.log.Timber

class BnplPaymentHandler(
    val cardsRepo: CardsRepository,
    val purchaseRepo: LoadFlowUseCase,
    val events: EventChannel,
    val sessionStore: PaymentStateStore,
    val paymentRepo: PaymentRepository,
    val featureFlags: FeatureFlags,
    val analytics: AnalyticsTracker,
    val router: OrderSource
) :
    SuspendTask<BnplRequest>() {

    override suspend fun handleRequest(request: BnplRequest, dispatcher: CoroutineDispatcher) {
        // Only a store holding exactly one card gets a loading event with progress 0. Zero cards,
        // several cards or a null list skip it.
        if (sessionStore.getCards()?.size == 1) {
            events.trySend(NavEvent.ShowLoading(Events.Progress(0)))
        }
        val orderBody = request.orderBody
        // A request that carries both bodies is treated as invalid: the sheet is dismissed and
        // nothing is loaded.
        if (orderBody != null && request.purchaseBody != null) {
            events.trySend(NavEvent.Dismiss)
            return
        }
        // Without an order body, the purchase body is the only source. If it is missing too, the
        // case is logged and the sheet is dismissed.
        if (orderBody == null) {
            val purchaseBody = request.purchaseBody
            if (purchaseBody != null) {
                // The purchase and order paths build the same pipeline after the repository call,
                // with the same state source and handler, so they differ only in repository and
                // request type.
                val flow = purchaseRepo(PurchaseRequest(request.id, purchaseBody), Dispatchers.b())
                flow.h0(J(BnplStateSource(request, this, null))) { state, _ -> state }
                    .flowOn(dispatcher)
                    .S(CardsStateHandler(this, request, dispatcher, null))
                    .i()
                return
            }
            Timber.tag("ELSE BRANCH ERROR").c("Unpredictable case")
            events.trySend(NavEvent.Dismiss)
            return
        }
        val flow = cardsRepo(CardsRequest(request.id, orderBody), Dispatchers.b())
        flow.h0(J(BnplStateSource(request, this, null))) { state, _ -> state }
            .flowOn(dispatcher)
            .S(CardsStateHandler(this, request, dispatcher, null))
            .i()
    }

    companion object {

        // BNPL counts as enabled only when both the user and the system flag are set.
        @JvmStatic
        fun isBnplEnabled(handler: BnplPaymentHandler): Boolean {
            // A missing BNPL flag entry counts as disabled.
            val flag = handler.featureFlags.flags[FeatureType.BNPL] ?: return false
            if (flag.isEnabled(BnplEnabledSource.BY_USER)) {
                val systemFlag = handler.featureFlags.flags[FeatureType.BNPL]
                if (systemFlag != null && systemFlag.isEnabled(BnplEnabledSource.BY_SYSTEM)) {
                    return true
                }
            }
            return false
        }
    }
}
