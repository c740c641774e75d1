package ru.belnolor.components.view.status

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import ru.belnolor.components.R
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.show

/**
 * The car interaction's status: a progress while the car answers, or a failure the user taps to
 * go on.
 */
class CarInteractionStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val error = TextView(context).apply {
        gravity = Gravity.CENTER
        setText(R.string.car_interaction_failed)
    }

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(error, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        error.hide()
    }

    /** [onClick] runs when the progress is tapped. */
    fun showProgress(onClick: () -> Unit) {
        error.hide()
        progress.show()
        setOnClickListener { onClick() }
    }

    fun showError(onAction: () -> Unit) {
        progress.hide()
        error.show()
        setOnClickListener { onAction() }
    }
}
