/*
 * Captures a one-time code from an incoming SMS through the Google Play services SMS user consent
 * flow. onCreate registers an activity-result launcher and a broadcast receiver on the top
 * AppCompatActivity. startListening or observeCode then ask Play services to watch for a message.
 * When the broadcast brings a consent intent, it is launched, and the returned message is cut down
 * to its digits. Those digits go into a nullable StateFlow, which observeCode exposes without
 * nulls, and stop unregisters the receiver.
 */
package ru.belnolor.authorization.domain.code.sms_retriever

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update

import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.android.domain.OsVersion

import timber.log.Timber

internal class CodeRetrieverGms(
    private val activityManager: ActivityManager
) : CodeRetriever,
    SmsCodeRetrieverLifecycle {

    companion object {

        private const val SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
        private const val SMS_RETRIEVED_EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS"
        private const val SMS_RETRIEVED_EXTRA_CONSENT_INTENT =
            "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT"
        private const val SMS_RETRIEVED_EXTRA_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"
        private const val SMS_SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"
    }

    private val stateFlowLazy = lazy { createStateFlow() }
    private val stateFlow get() = stateFlowLazy.value

    /**
     * Set only by onCreate; while it is null, consent intents from the receiver are dropped
     * without being launched.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Kept so that stop unregisters from the same activity, and so that stop does nothing if
     * registration never happened.
     */
    private var receiverContext: Context? = null

    private val smsVerificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            // Any exception from reading extras or launching consent is swallowed, so it does not
            // escape the broadcast callback.
            runCatching { handleSmsRetrieved(intent) }
        }
    }

    override fun startListening() {
        // Resets any earlier code so that it is no longer the current value while a new one is
        // awaited.
        clearCode()
        startSmsUserConsent()
    }

    override fun observeCode(): Flow<String> {
        startSmsUserConsent()

        return stateFlow.mapNotNull { it }
    }

    override fun onCreate() {
        // Does nothing unless the top created activity is an AppCompatActivity.
        // registerForActivityResult must run before that activity is STARTED, which is why this
        // work happens in the create callback.
        val activity = activityManager.getTopCreatedActivity() as? AppCompatActivity ?: return

        activityResultLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            handleConsentResult(result)
        }

        val intentSmsFilter = IntentFilter(SMS_RETRIEVED_ACTION)
        // Only broadcasters holding the Play services SEND permission can deliver to this
        // receiver; it is exported so that another process can reach it.
        ContextCompat.registerReceiver(
            activity,
            smsVerificationReceiver,
            intentSmsFilter,
            SMS_SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
        receiverContext = activity
    }

    override fun stop() {
        val activity = receiverContext ?: return
        receiverContext = null
        // unregisterReceiver throws if the receiver is not registered; that error is only logged
        // at debug level.
        try {
            activity.unregisterReceiver(smsVerificationReceiver)
        } catch (error: Exception) {
            Timber.d(error)
        }
    }

    private fun startSmsUserConsent() {
        val activity = activityManager.getTopCreatedActivity() as? AppCompatActivity ?: return
        // A null sender number lets a message from any sender trigger the consent prompt.
        SmsRetriever.getClient(activity).startSmsUserConsent(null)
    }

    private fun handleSmsRetrieved(intent: Intent) {
        if (intent.action != SMS_RETRIEVED_ACTION) {
            return
        }
        // API 33 and later use the typed extra getter, and older versions use the deprecated
        // getter with a cast; a missing status ends handling.
        val status = if (OsVersion.isAtLeastTiramisu()) {
            intent.getParcelableExtra(SMS_RETRIEVED_EXTRA_STATUS, Status::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(SMS_RETRIEVED_EXTRA_STATUS) as? Status
        } ?: return

        // Only SUCCESS, which carries the consent intent, is acted on; every other status code is
        // ignored.
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val consentIntentExtra = if (OsVersion.isAtLeastTiramisu()) {
                    intent.getParcelableExtra(SMS_RETRIEVED_EXTRA_CONSENT_INTENT, Intent::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra(SMS_RETRIEVED_EXTRA_CONSENT_INTENT) as? Intent
                } ?: return
                launchConsent(consentIntentExtra)
            }
        }
    }

    private fun launchConsent(consentIntent: Intent) {
        activityResultLauncher?.launch(consentIntent)
    }

    private fun handleConsentResult(result: ActivityResult) {
        // A cancelled or failed consent dialog gives null and leaves the current code unchanged.
        val message = extractSmsMessage(result) ?: return
        // Keeps only digits, so a message "Your code: 4821" becomes "4821".
        val nextCode = message.filter(Char::isDigit)
        stateFlow.update { nextCode }

        // Resets to null right after publishing, so later collectors are not handed this code as
        // the current value.
        clearCode()
    }

    private fun extractSmsMessage(result: ActivityResult): String? {
        if (result.resultCode != Activity.RESULT_OK || result.data == null) return null

        return result.data
            ?.getStringExtra(SMS_RETRIEVED_EXTRA_MESSAGE)
    }

    private fun clearCode() {
        stateFlow.update { null }
    }

    private fun createStateFlow(): MutableStateFlow<String?> {
        return MutableStateFlow(null)
    }
}
