/*
 * Custom view that shows a ride review card and can start the in-app rate flow through a view
 * model scoped to the fragment or activity hosting it. Its Koin module is handed to BaseWidget. On
 * attach it subscribes to the view model's commands, and when ready it calls onInit. A ShowRateApp
 * command launches DeliRater. Success is reported back as rateApp and failure as skipRateApp.
 */
package ru.belnolor.feedback_rate.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import ru.belnolor.core.BaseWidget
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.deli_rater.DeliRater
import ru.belnolor.design_system.components.ride_review_card.RideReviewCardData
import ru.belnolor.feedback_rate.R
import ru.belnolor.feedback_rate.databinding.WidgetFeedbackRateBinding
import ru.belnolor.feedback_rate.di.FeedbackRateWidgetModule
import ru.belnolor.feedback_rate.presentation.widget.FeedbackRateWidgetViewCommand
import ru.belnolor.feedback_rate.presentation.widget.FeedbackRateWidgetViewModel
import ru.belnolor.util.android.extensions.getAllFragments
import ru.belnolor.util.android.extensions.inflateLayout
import timber.log.Timber

class FeedbackRateWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseWidget(context, attrs, listOf(FeedbackRateWidgetModule.createModule())) {

    init {
        // Inflation happens here because the viewBinding delegate below binds to the inflated
        // children.
        inflateLayout(R.layout.widget_feedback_rate)
    }

    private val viewBinding: WidgetFeedbackRateBinding by viewBinding(WidgetFeedbackRateBinding::bind)

    // The view model lives in the fragment that hosts this widget, or in the activity if no fragment does
    private val viewModel: FeedbackRateWidgetViewModel by lazy {
        // A context that is not a FragmentActivity makes this cast throw on first access to
        // viewModel.
        val activity = context as FragmentActivity
        // Matching by identity means that if several fragments contain this exact view, the last
        // one listed wins.
        val hostFragment = activity.supportFragmentManager.getAllFragments().lastOrNull { fragment ->
            fragment.view?.findViewById<View>(id) == this
        }
        if (hostFragment != null) {
            // Registering the view model as a lifecycle observer lets it follow its owner's
            // lifecycle events.
            hostFragment.viewModel<FeedbackRateWidgetViewModel>().value
                .also { hostFragment.lifecycle.addObserver(it) }
        } else {
            activity.viewModel<FeedbackRateWidgetViewModel>().value
                .also { activity.lifecycle.addObserver(it) }
        }
    }

    private val rater by inject<DeliRater>()

    override fun onWidgetAttached() {
        super.onWidgetAttached()
        // Commands are observed with lifecycleOwner, so delivery follows that owner's lifecycle.
        viewModel.commands.observeNotNull(lifecycleOwner, ::handleViewCommand)
    }

    override fun onWidgetReady() {
        super.onWidgetReady()
        viewModel.onInit()
    }

    fun setOnMarkClickListener(block: (RideReviewCardData.Mark) -> Unit) {
        viewBinding.rideReviewCard.setOnMarkClickListener(block)
    }

    fun bindRideData(rideReviewCardData: RideReviewCardData, rentId: String) {
        // Touching viewModel here runs the lazy host lookup if no earlier call has done so.
        viewModel.setRentId(rentId)
        viewBinding.rideReviewCard.setData(rideReviewCardData)
    }

    private fun handleViewCommand(command: FeedbackRateWidgetViewCommand) = when (command) {
        is FeedbackRateWidgetViewCommand.ShowRateApp -> showRateApp()
    }

    private fun showRateApp() {
        rater.launchRateFlow(
            context as Activity,
            ::onRateSucceeded,
            ::onRateFailed,
        )
    }

    private fun onRateSucceeded() {
        viewModel.rateApp()
    }

    private fun onRateFailed(e: Exception?) {
        // A null exception logs nothing, but the rating is still skipped.
        e?.let { Timber.d(it) }
        viewModel.skipRateApp()
    }
}
