/*
 * Shows a centred message and one button in a vertical layout. setData fills both and stores the
 * action id; a tap passes the stored id to the listener that was set last.
 */
package ru.belnolor.deli_webview.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import ru.belnolor.deli_webview.presentation.data.DeliWebViewPlaceholderData

/**
 * Shown instead of the page when it can't be shown: a message and one action.
 */
class DeliWebViewPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val message = TextView(context).apply { gravity = Gravity.CENTER }
    private val action = Button(context)

    /**
     * Stays empty until setData runs, so a tap before that reports an empty id.
     */
    private var actionId: String = ""
    /**
     * A do-nothing default, so a tap before any listener is set has no effect.
     */
    private var actionClickListener: (String) -> Unit = {}

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(message)
        addView(action)
        // Reads both fields at tap time, so later setData or listener changes take effect without
        // registering again.
        action.setOnClickListener { actionClickListener(actionId) }
    }

    fun setData(data: DeliWebViewPlaceholderData) {
        message.text = data.text
        action.text = data.actionText
        actionId = data.actionId
    }

    fun setOnActionClickListener(listener: (String) -> Unit) {
        actionClickListener = listener
    }
}
