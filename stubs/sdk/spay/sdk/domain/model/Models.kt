// Stand-in for the SberPay SDK's payment-session models (spay.sdk.domain.model): the scenario,
// parts-payment status, BNPL data, fraud-monitoring and helper-scenario types spay.checkout keeps
// in its state store.
package spay.sdk.domain.model

enum class PayPartsStatus { BASE_PAY, ONLY_PARTS_PAY, PARTS_START_PAY }

sealed class Scenarios {
    data object OrderIdScenario : Scenarios()
}

/** The BNPL offer shown for the current order; empty until a plan is loaded. */
class BnplPaymentData {
    companion object {
        @JvmStatic
        fun getBnplPaymentData(): BnplPaymentData = BnplPaymentData()
    }
}

class FraudMonInfo

class HelperScenario
