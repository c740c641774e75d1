/*
 * Decides whether SberPay can be used and starts the SDK. When the NewSberPaySdk toggle is on,
 * availability needs both the injected isAvailableSdk flag and the SDK readiness check. When the
 * toggle is off, availability needs the package to be installed and both its SHA1 and SHA256
 * signature hashes to match the stored constants. initialize hands the logging callbacks to the
 * configurator only under the same flag and toggle, and only when the configurator is not yet
 * initialized.
 */
package ru.belnolor.sberpay.domain.interactor

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest
import java.util.Locale
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature
import spay.sdk.SPaySdkApp
import timber.log.Timber

internal class SberPayProviderImpl(
    private val application: Application,
    private val isAvailableSdk: Boolean,
    private val sberPayConfigurator: SberPayConfigurator,
    private val featureToggleReader: FeatureToggleReader,
) : SberPayProvider {

    override fun isAvailable(): Boolean {
        // Readiness is checked before the toggle, so the SDK call runs on both paths. Any
        // Exception it throws counts as not ready.
        val isSdkReady = try {
            SPaySdkApp.getInstance().isReadyForSPaySdk(application)
        } catch (e: Exception) {
            false
        }

        return if (isNewSdkEnabled()) {
            isAvailableSdk && isSdkReady
        } else {
            isSberbankAppSigned()
        }
    }

    override fun initialize() {
        // Once isInitialized reports true, repeated calls do nothing.
        if (!isAvailableSdk || !isNewSdkEnabled() || sberPayConfigurator.isInitialized()) return

        sberPayConfigurator.initialize(
            ::logInitError,
            ::logInitSuccess
        )
    }

    /**
     * The toggle is read on every call, so a change takes effect without recreating this class.
     */
    private fun isNewSdkEnabled() = featureToggleReader.isEnabled(Feature.NewSberPaySdk)


    //region reading signatures

    private fun isSberbankAppSigned(): Boolean = try {
        // The result is unused. The call is here only to throw NameNotFoundException when the
        // package is absent, which yields false below.
        application.packageManager.getPackageInfo(
            SBERBANK_PACKAGE_NAME,
            PackageManager.GET_ACTIVITIES
        )
        // both hashes are computed before comparing
        val isSha1Matched = getSignatureHash(
            application,
            "SHA1",
            SBERBANK_PACKAGE_NAME
        ).lowercase(Locale.ROOT) == SBERBANK_SIGNATURE_SHA1.lowercase(Locale.ROOT)
        val isSha256Matched = getSignatureHash(
            application,
            "SHA256",
            SBERBANK_PACKAGE_NAME
        ).lowercase(Locale.ROOT) == SBERBANK_SIGNATURE_SHA256.lowercase(Locale.ROOT)
        isSha1Matched && isSha256Matched
    } catch (e: PackageManager.NameNotFoundException) {
        false
    } catch (e: Throwable) {
        Timber.e(e)
        false
    }

    private fun getSignatureHash(
        context: Context,
        algorithm: String,
        packageName: String
    ): String {
        try {
            val signatures = context.packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            ).signatures

            // Only the first signature is hashed, and the return happens inside the loop. Each
            // byte is masked to 0..255 and written as two-digit lowercase hex, then the bytes are
            // joined with colons. For example, byte -1 becomes 255, written "ff", and byte 10
            // becomes "a", padded to "0a".
            signatures?.forEach { signature ->
                return MessageDigest.getInstance(algorithm)
                    .also { it.update(signature.toByteArray()) }
                    .digest()
                    .joinToString(":") { byte ->
                        byte
                            .toInt()
                            .let { it and 0xFF }
                            .let(Integer::toHexString)
                            .let { string ->
                                if (string.length == 1) "0$string" else string
                            }
                    }
            }
        } catch (e: Exception) {
            Timber.e("exception", e.toString())
        }
        // Reached when the signatures are null or empty, or when an exception was caught above.
        throw Throwable("$algorithm not found for package $packageName")
    }

    //endregion

    companion object {
        private const val SBERBANK_PACKAGE_NAME = "ru.sberbankmobile"
        private const val SBERBANK_SIGNATURE_SHA1 =
            "F7:F7:B4:C7:A5:CC:0E:5C:CA:A8:DB:50:1B:DB:21:94:8A:81:42:56"
        private const val SBERBANK_SIGNATURE_SHA256 =
            "FE:A4:3E:BF:C1:22:01:C7:D8:60:B1:DE:28:A0:F8:A3:30:EC:C4:C3:08:63:DA:E7:CE:6C:F4:C9:8B:99:A2:EA"

        private fun logInitError(error: String) {
            Timber.e("Error when initialize SberPay SDK: $error")
        }

        private fun logInitSuccess() {
            Timber.i("Success initialize SberPay SDK")
        }
    }

}
