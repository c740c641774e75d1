// Stand-in for the SberPay SDK entry point (spay.sdk.SPaySdkApp and SPaySdkInitConfig). The real
// SDK hands the payment to the Sberbank app; here no payment is ever made: pay answers
// PaymentResult.Cancel (unpaid) unless a test sets [nextPaymentResult] itself.
package spay.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import spay.sdk.api.InitializationResult
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPayHelperConfig
import spay.sdk.api.SPayStage

class SPaySdkInitConfig(
    val application: Application,
    val stage: SPayStage,
    val helperConfig: SPayHelperConfig,
    val isSmsAutoReadingEnabled: Boolean,
    val enableLogging: Boolean = false,
    val initializationResult: (InitializationResult) -> Unit,
)

class SPaySdkApp private constructor() {

    var config: SPaySdkInitConfig? = null
        private set

    /** What the next payment answers; set only by a test. */
    var nextPaymentResult: PaymentResult = PaymentResult.Cancel

    fun initialize(config: SPaySdkInitConfig) {
        this.config = config
        config.initializationResult(InitializationResult.Success)
    }

    /** The SDK pays through the Sberbank app, so it is ready only where that app is installed. */
    fun isReadyForSPaySdk(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(BANK_APP_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun payWithBankInvoiceId(
        activity: Activity,
        apiKey: String,
        merchantLogin: String,
        bankInvoiceId: String,
        orderNumber: String,
        appPackage: String,
        language: String,
        callback: (PaymentResult) -> Unit,
    ) {
        val result = nextPaymentResult
        nextPaymentResult = PaymentResult.Cancel
        callback(result)
    }

    companion object {
        private const val BANK_APP_PACKAGE = "ru.sberbankmobile"
        private val sdk by lazy { SPaySdkApp() }

        @JvmStatic
        fun getInstance(): SPaySdkApp = sdk
    }
}
