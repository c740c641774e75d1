/*
 * Sends one pay-online request for a chosen payment tool when invoked as a suspending function of
 * a coroutine scope. The request body is built from the SDK's payment parameters, the tool's
 * payment id, the optional BNPL option and the saved-card choice.
 */
package spay.checkout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import spay.sdk.SdkClient
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class PayOnlineAction(
    val sdk: SdkClient,
    val paymentTool: ListOfCardsResponseBody.PaymentToolInfo.Tool,
    val paymentOption: CardsState.Selected.PaymentOption?,
    val useSavedCard: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The session id is read once, at call time, from the flow's current value. Without a
        // payment option, the BNPL flag and installment parts are sent as null.
        sdk.payOnlineUseCase.execute(
            PayOnlineParams(
                orderId = sdk.paymentParams.orderId,
                body = PayOnlineRequestBody(
                    sessionId = sdk.sessionIdFlow.asStateFlow().value.sessionId,
                    currency = sdk.paymentParams.currency,
                    paymentId = paymentTool.paymentId,
                    merchantOrderId = sdk.paymentParams.merchantData?.orderId,
                    merchantLogin = sdk.paymentParams.merchantData?.merchantLogin,
                    fraudMonInfo = sdk.paymentParams.fraudMonInfo,
                    isBnpl = paymentOption?.isEnabled,
                    bnplInstallmentParts = paymentOption?.bnplInstallmentParts,
                    useSavedCard = useSavedCard
                )
            ), Dispatchers.b()
        )
    }
}
