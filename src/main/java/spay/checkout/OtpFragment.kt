/*
 * Drives a one-time-password screen. It builds the view binding by hand and turns button taps,
 * code input and received SMS text into commands for OtpViewModel. It then renders the model's
 * flows back into the views. An SMS broadcast receiver is registered in onStart and removed in
 * onStop, next to the Retry and Close commands, so onStop depends on the receiver that onStart
 * assigned. Each view-model flow is collected in its own coroutine that runs only while the
 * fragment is started. Several collectors write the same views, errorMessage and messageTextView,
 * so the latest emission wins.
 */
package spay.checkout

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.SdkRegistry
import spay.sdk.utils.receiver.OtpReceiver
import spay.sdk.view.otpTextView.SpayOtpTextView
import kotlin.time.Duration.Companion.milliseconds

class OtpFragment : BaseFragment2<OtpViewModel, OtpBinding>() {
    /**
     * Assigned in onStart and read in onStop; because it is lateinit, a stop without a prior start
     * would throw.
     */
    private lateinit var smsReceiver: OtpReceiver

    override fun setupViews() {
        // Each button ignores taps that come within 400 ms of the previous accepted one
        var lastCancelClick = 0L
        // Each listener captures its own timestamp. For example, after a tap accepted at 1000 ms,
        // a tap at 1300 ms is dropped (300 < 400) and one at 1450 ms is accepted. The listener
        // hides the keyboard, using a throwaway View when nothing has focus, then dispatches
        // Start.
        getBinding().cancelButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastCancelClick < 400L) return@setOnClickListener
            lastCancelClick = SystemClock.elapsedRealtime()
            val activity = requireActivity()
            activity.hideKeyboard(activity.currentFocus ?: View(activity))
            getViewModel().dispatch(Command.Start)
        }
        var lastContinueClick = 0L
        // Uses the same 400 ms guard and keyboard hiding with a separate timestamp, so a recent
        // cancel tap never blocks continue; dispatches Stop.
        getBinding().continueButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastContinueClick < 400L) return@setOnClickListener
            lastContinueClick = SystemClock.elapsedRealtime()
            val activity = requireActivity()
            activity.hideKeyboard(activity.currentFocus ?: View(activity))
            getViewModel().dispatch(Command.Stop)
        }
        var lastRetryClick = 0L
        getBinding().retryButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastRetryClick < 400L) return@setOnClickListener
            lastRetryClick = SystemClock.elapsedRealtime()
            // Clears the entered digits before asking the model to refresh, so an old code doesn't
            // stay on screen.
            getBinding().otpTextView.codeTextView?.setText(R.string.spay_empty_string)
            getViewModel().dispatch(Command.Refresh)
        }
        with(getBinding().otpTextView) {
            // Both callbacks send the same Navigate command, so the model receives the text on
            // every change and again once the code is complete.
            setSpayOtpListener(object : OtpListener {
                override fun onOtpChanged(text: String) {
                    getViewModel().dispatch(Command.Navigate(text))
                }

                override fun onOtpCompleted(code: String) {
                    getViewModel().dispatch(Command.Navigate(code))
                }
            })
        }
        // Runs on every view setup; the null sender argument lets the consent flow accept a
        // message from any sender.
        requestSmsConsent()
    }

    fun requestSmsConsent() {
        val client = SmsRetriever.getClient(requireContext())
        val task = client.startSmsUserConsent(null)
        // Both outcomes are ignored here
        task.addOnSuccessListener {
        }.addOnFailureListener {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with request code 200 and RESULT_OK is used. An SMS body, if present, is
        // forwarded as Message2, and any other result is ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                ?.let { content -> getViewModel().dispatch(Command.Message2(content)) }
        }
    }

    override fun onStart() {
        super.onStart()
        // Retry reaches the model before the new receiver is registered.
        getViewModel().dispatch(Command.Retry)
        smsReceiver = OtpReceiver().apply {
            // The callback keeps a reference to this fragment, which is released when onStop
            // unregisters the receiver.
            listener = OtpReceiverCallback(this@OtpFragment)
        }
        // A new receiver is made and registered on every start and unregistered on every stop, so
        // SMS broadcasts are heard only while the fragment is started. Senders must hold
        // SmsRetriever.SEND_PERMISSION, and the receiver is exported so platform services can reach
        // it.
        ContextCompat.registerReceiver(
            requireContext(),
            smsReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onStop() {
        super.onStop()
        // Close is dispatched first, then the receiver made in onStart is unregistered through the
        // activity.
        getViewModel().dispatch(Command.Close)
        requireActivity().unregisterReceiver(smsReceiver)
    }

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.spay_layout_one_time_password, null, false)
        // id always holds the ID of the last view looked up, so the exception below names the
        // first missing one. For example, a missing continue button gives a message naming
        // spay_slotp_mb_btn_continue, since the later lookups never run.
        var id = R.id.spay_slotp_mb_btn_cancel
        val cancelButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (cancelButton != null) {
            id = R.id.spay_slotp_mb_btn_continue
            val continueButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (continueButton != null) {
                id = R.id.spay_slotp_socecv_code
                val otpTextView = ViewBindings.findChildViewById<SpayOtpTextView>(view, id)
                if (otpTextView != null) {
                    id = R.id.spay_slotp_tv_error_message
                    val errorMessage = ViewBindings.findChildViewById<TextView>(view, id)
                    if (errorMessage != null) {
                        id = R.id.spay_slotp_tv_message
                        val messageTextView = ViewBindings.findChildViewById<TextView>(view, id)
                        if (messageTextView != null) {
                            id = R.id.spay_slotp_tv_retry_btn
                            val retryButton = ViewBindings.findChildViewById<TextView>(view, id)
                            if (retryButton != null) {
                                // The layout root must be a ConstraintLayout or this cast throws
                                // ClassCastException.
                                return OtpBinding(
                                    view as ConstraintLayout,
                                    cancelButton,
                                    continueButton,
                                    otpTextView,
                                    errorMessage,
                                    messageTextView,
                                    retryButton
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getViewModelClass(): Class<OtpViewModel> {
        return OtpViewModel::class.java
    }

    override fun injectDependencies() {
        val component = SdkRegistry.Components.sdkComponent
        // With no registered component the module setup is skipped silently; with one, it must be
        // an SdkComponentImpl or the cast throws.
        if (component != null) {
            (component as SdkComponentImpl).otpModule.setup()
        }
    }

    override fun afterBindingInflated() {
        val context = requireContext()
        lifecycleScope.launch {
            // repeatOnLifecycle cancels each collector when the fragment drops below STARTED and
            // restarts collection from the flow on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every state is matched and none of them changes the view.
                getViewModel().state.collect { state ->
                    when (state) {
                        OtpViewModel.State.Confirm -> Unit
                        OtpViewModel.State.Failure -> Unit
                        OtpViewModel.State.Loading -> Unit
                        OtpViewModel.State.Success -> Unit
                        OtpViewModel.State.Timeout -> Unit
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                FlowKt.D(getViewModel().contextEvents).collect { e ->
                    if (e is OtpViewModel.ContextEvent.Merchant) {
                        // A Merchant event shows its logo string resource, or empty text when logo
                        // is null. A Sender event puts its name into the title, with a null name
                        // as empty. Any other event clears the message.
                        getBinding().messageTextView.text =
                            e.logo?.let { context.getString(it) }.orEmpty()
                    } else if (e is OtpViewModel.ContextEvent.Sender) {
                        getBinding().messageTextView.text =
                            context.getString(R.string.spay_otp_fragment_title, e.name.orEmpty())
                    } else {
                        getBinding().messageTextView.text = ""
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().errorMessage.collect { text ->
                    getBinding().errorMessage.run {
                        // INVISIBLE rather than GONE keeps the line's space, so the layout doesn't
                        // shift when an error appears or goes.
                        visibility = if (text != null) View.VISIBLE else View.INVISIBLE
                        setText(text?.getText(context))
                    }
                    if (text != null) {
                        getBinding().otpTextView.run {
                            // A non-null error clears every cell, flags it as errored and sets
                            // view state -1. A null error only hides the text and leaves hasError
                            // and the cells as they were.
                            hasError = true
                            val views = otpViews
                            if (views != null) {
                                repeat(views.size) {
                                    (views[it] as OtpItemView).updateState("", false, hasError, false)
                                    (views[it] as OtpItemView).setViewState(-1)
                                }
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().resendState.collect { resendState ->
                    getBinding().retryButton.run {
                        // Clickable and focusable follow the same flag, so a disabled retry link
                        // can't be tapped or focused.
                        isClickable = resendState.clickable
                        isFocusable = resendState.clickable
                        val pluralRes = resendState.pluralRes
                        val timerMillis = resendState.timerMillis
                        // The countdown form is used only when both a plural resource and a timer
                        // are present. Seconds come from integer division, e.g. 59 999 ms gives
                        // 59, which both picks the plural form and fills its argument. Otherwise
                        // plain textRes is shown.
                        text = when (pluralRes != null && timerMillis != null) {
                            true -> getString(
                                resendState.textRes,
                                resources.getQuantityString(
                                    pluralRes,
                                    (timerMillis.toLong() / 1000).toInt(),
                                    (timerMillis.toLong() / 1000).toInt()
                                )
                            )
                            false -> getString(resendState.textRes)
                        }
                        setTextColor(ContextCompat.getColor(context, resendState.colorRes))
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Shares the errorMessage view with the error collector. A Tick shows whole
                // seconds left (4 500 ms gives 4), any other timer state clears the text, and
                // visibility is left unchanged.
                getViewModel().timer.collect { state ->
                    getBinding().errorMessage.setText(
                        (state as? OtpViewModel.State.TimerState.Tick)
                            ?.timeLeft?.milliseconds?.inWholeSeconds
                            ?.let { "Повторная отправка через $it сек." }
                            .orEmpty()
                    )
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                FlowKt.D(getViewModel().events)
                    .collect { event ->
                        when (event) {
                            // Close needs no action here; Cancel and Dismissed both leave the
                            // screen through the activity's back handling.
                            OtpViewModel.Event.Close -> Unit
                            OtpViewModel.Event.Cancel -> requireActivity().onBackPressed()
                            OtpViewModel.Event.Dismissed -> requireActivity().onBackPressed()
                        }
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                FlowKt.D(getViewModel().flags)
                    .collect { flag ->
                        when (flag) {
                            // Neither loading flag changes the view.
                            OtpViewModel.Flag.LoadingOff -> Unit

                            OtpViewModel.Flag.LoadingOn -> Unit

                            // Both availability flags reset every cell to empty with no error. Off
                            // shows the field-reset message, while On shows the normal message and
                            // then focuses the first cell.
                            OtpViewModel.Flag.OtpAvailableOff -> {
                                getBinding().messageTextView.setText(R.string.spay_field_reset)
                                getBinding().otpTextView.run {
                                    otpViews?.let {
                                        repeat(it.size) { index ->
                                            (it[index] as? OtpItemView)?.run {
                                                updateState("", false, false, false)
                                            }
                                        }
                                    }
                                }
                            }

                            OtpViewModel.Flag.OtpAvailableOn -> {
                                getBinding().messageTextView.setText(R.string.spay_slotp_tv_message)
                                getBinding().otpTextView.run {
                                    otpViews?.let {
                                        repeat(it.size) { index ->
                                            (it[index] as? OtpItemView)?.run {
                                                updateState("", false, false, false)
                                            }
                                        }
                                    }
                                }
                                // getOrNull(0) keeps an empty cell list from throwing; with no
                                // cells nothing is focused.
                                getBinding().otpTextView.otpViews?.getOrNull(0)?.requestFocus()
                            }

                        }
                    }
            }
        }
    }
}
