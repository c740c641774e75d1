/*
 * Builds a toast view from ToastNotificationUiData and lays it over an activity's content. The
 * constructor binds the data once, show attaches the view and starts the shortest timeout, and
 * dismiss cancels that timeout and detaches the view. A given dismissStrategy list replaces
 * strategies wherever the strategies are read.
 */
package ru.belnolor.design_system.components.toast_notification.builder

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.databinding.ComponentToastNotificationBinding
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * A notification shown over the top of an activity's content until one of its dismiss strategies
 * hides it. Built by [Builder].
 */
class ToastNotification private constructor(
    context: Context,
    private val uiData: ToastNotificationUiData,
    private val clickAction: ((ClickData) -> Unit)?,
) : FrameLayout(context) {

    /**
     * Bound only after inflate, because bind looks up the child views already added to this
     * layout.
     */
    private val binding: ComponentToastNotificationBinding
    /**
     * Holds the pending timeout on the main thread. Dismiss clears it, so the timeout never runs
     * after the toast was closed another way.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        inflate(context, R.layout.component_toast_notification, this)
        binding = ComponentToastNotificationBinding.bind(this)
        // componentData, when given, is shown instead of data.
        setData(uiData.componentData ?: uiData.data)
    }

    private fun setData(data: ToastNotificationData) = with(binding) {
        container.setBackgroundColor(ContextCompat.getColor(context, data.style.backgroundColor))
        titleText.setTextColor(ContextCompat.getColor(context, data.style.titleColor))
        messageText.setTextColor(ContextCompat.getColor(context, data.style.subtitleColor))
        // The first two non-null texts, in this order, fill the two lines. With only subtitle and
        // footer given, subtitle becomes the title line and footer the second line.
        val texts = with(data) { listOfNotNull(title, message, text, primaryText, subtitle, subTitle, description, footer) }
        titleText.applyText(texts.getOrNull(0))
        messageText.applyText(texts.getOrNull(1))
        icon.applyIcon(data.icon ?: data.leftIcon ?: data.leadingIcon ?: data.prefixIcon ?: data.iconContent)
        container.clipToOutline = data.shouldClipContent
        closeIcon.applyIcon(data.closeIcon)
        data.chip?.let(chip::setData)
        chip.visibility = if (data.chip != null) VISIBLE else GONE
        val strategies = uiData.dismissStrategy ?: uiData.strategies
        // The listener is always set, but it hides the toast only under the CloseIcon strategy.
        closeIcon.setOnClickListener { if (ToastNotificationDismissStrategy.CloseIcon in strategies) dismiss() }
        // Body and chip share this handler: the click data goes to clickAction first, then the
        // toast hides if Click is among the strategies.
        val onClick = { _: Any ->
            uiData.clickData?.let { clickAction?.invoke(it) }
            if (ToastNotificationDismissStrategy.Click in strategies) dismiss()
        }
        container.setOnClickListener(onClick)
        chip.setOnClickListener(onClick)
        // A Click strategy makes the body tappable even when the data is not clickable.
        container.isClickable = data.isClickable || ToastNotificationDismissStrategy.Click in strategies
    }

    /** Adds the toast to the top of the activity's content and starts its timeout, if any. */
    fun show() {
        // Shows nothing when the context does not unwrap to an activity.
        val content = context.findActivity()?.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.addView(
            this,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP),
        )
        (uiData.dismissStrategy ?: uiData.strategies).filterIsInstance<ToastNotificationDismissStrategy.Timeout>()
            .minOfOrNull { it.millis }
            ?.let { handler.postDelayed(::dismiss, it) }
    }

    fun dismiss() {
        // Passing null removes every callback on this handler, the timeout included.
        handler.removeCallbacksAndMessages(null)
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * Collects what the toast shows; [build] gives null without a context or data.
     */
    class Builder(private val context: Context?) {

        private var uiData: ToastNotificationUiData? = null
        private var clickAction: ((ClickData) -> Unit)? = null

        fun setUiData(uiData: ToastNotificationUiData) = apply { this.uiData = uiData }

        fun setClickAction(action: ((ClickData) -> Unit)?) = apply { clickAction = action }

        fun build(): ToastNotification? {
            val context = context ?: return null
            val uiData = uiData ?: return null
            return ToastNotification(context, uiData, clickAction)
        }
    }
}

/**
 * Walks down the ContextWrapper chain until it meets an activity, and gives null at a context that
 * is neither.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
