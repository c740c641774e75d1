/*
 * Selects a payment tool through the SDK client, passing the retry flag, only when the session
 * runs the order-ID scenario; otherwise execute does nothing.
 */
package spay.checkout

import spay.sdk.SdkClient
import spay.sdk.domain.model.Scenarios
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

internal class ToolSelectAction(
    private val sdk: SdkClient,
    private val tool: ListOfCardsResponseBody.PaymentToolInfo.Tool,
    private val retry: Boolean
) {
    suspend fun execute() {
        if (sdk.session.scenario is Scenarios.OrderIdScenario) {
            sdk.selectTool(tool, retry)
        }
    }
}
