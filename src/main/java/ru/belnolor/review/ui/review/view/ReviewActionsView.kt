/*
 * Custom layout with a cancel button and a ride button. It inflates its own layout when
 * constructed and offers two setters that pass throttled button clicks on to lambdas from the
 * caller.
 */
package ru.belnolor.review.ui.review.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.review.R
import ru.belnolor.review.databinding.ViewReviewActionsBinding
import ru.belnolor.util.android.extensions.inflateLayout

internal class ReviewActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val viewBinding: ViewReviewActionsBinding by viewBinding(ViewReviewActionsBinding::bind)

    init {
        // This must run before either setter is called, because the binding reads child views that
        // exist only after this inflation.
        inflateLayout(R.layout.view_review_actions)
    }

    fun setOnCancelClickListener(click: () -> Unit) {
        // The click goes through onThrottledClick, so rapid repeated taps are throttled before
        // they reach the lambda.
        viewBinding.cancelButton.onThrottledClick { click.invoke() }
    }

    fun setOnRideClickListener(click: () -> Unit) {
        viewBinding.rideButton.onThrottledClick { click.invoke() }
    }
}
