// Stand-in for the SberPay SDK's public api types (spay.sdk.api), as the app's sberpay module and
// SberPayConfiguratorImpl call them: the result of a payment, its merchant error, the init result,
// the helper config and the stage.
package spay.sdk.api

sealed class PaymentResult {
    data class Success(val paymentToken: String) : PaymentResult()
    data class Error(val merchantError: MerchantError) : PaymentResult()
    data object Processing : PaymentResult()
    data object Cancel : PaymentResult()
}

sealed class MerchantError(val description: String) {
    data object NoInternetConnection : MerchantError("No internet connection")
    class Unknown(description: String) : MerchantError(description)
}

sealed class InitializationResult {
    data object Success : InitializationResult()
    data class ConfigError(val message: String) : InitializationResult()
}

data class SPayHelperConfig(val openApiUrl: List<String>)

enum class SPayStage { Prod, SandboxRealBankApp, SandBoxWithoutBankApp }
