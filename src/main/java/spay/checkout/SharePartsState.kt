package spay.checkout

import kotlin.coroutines.Continuation
import spay.sdk.domain.model.response.OrderScreenDataResponse

/** The order whose instalment plan is shown and the plan's [link] to share. */
data class SharePartsState(val order: OrderScreenDataResponse, val link: String)

/** Joins the order and the share link: a state only once both are known. */
class ShareCombiner(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?, String?) -> SharePartsState? {
    override suspend fun invoke(order: Any?, link: String?): SharePartsState? =
        if (order is OrderScreenDataResponse && link != null) SharePartsState(order, link) else null
}
