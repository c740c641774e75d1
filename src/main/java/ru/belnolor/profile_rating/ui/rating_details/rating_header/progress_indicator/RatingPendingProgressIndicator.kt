/*
 * Shows a progress bar with a label that follows the progress point and animates in. bindData
 * stores the data, resets and scales the bar, applies colours and text, and registers a global
 * layout listener. On the next layout pass, updateProgress reads the measured widths, moves the
 * guideline, starts the animation and removes the listener, so positioning runs once per bind with
 * real sizes. Detaching cancels the animator and removes the listener so no callbacks reach the
 * views afterwards.
 */
package ru.belnolor.profile_rating.ui.rating_details.rating_header.progress_indicator

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.buildColor
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.RatingHeaderViewPendingProgressIndicatorBinding
import ru.belnolor.profile_rating.presentation.rating_details.data.ProgressIndicatorUiData
import ru.belnolor.util.android.extensions.applyVisibility
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.show

internal class RatingPendingProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflation happens in init because the binding below binds to already inflated children,
        // so it must not be read before this point.
        inflateLayout(R.layout.rating_header_view_pending_progress_indicator)
    }

    private val viewBinding by viewBinding(RatingHeaderViewPendingProgressIndicatorBinding::bind)

    /**
     * Lazy gives one stable instance, so the listener removed later is the same object that
     * bindData added.
     */
    private val globalLayoutListener by lazy { createGlobalLayoutListener() }

    /**
     * Null until bindData runs, so updateProgress does nothing without data.
     */
    private var uiData: ProgressIndicatorUiData? = null

    private var animator: ValueAnimator? = null

    /**
     * Animates over 250 ms with deceleration. The bar fills from 0 to conditionProgress * 1000,
     * and the label fades from alpha 0 to 1 while rising from depth to 0.
     */
    private fun animateProgress(conditionProgress: Int) {
        val binding = viewBinding
        val depth = Dimens.translationOffset.toFloat()
        val startTranslation = depth

        // Cancels any running animation and builds a new animator, so the update listener uses the
        // conditionProgress and startTranslation of this call.
        animator?.cancel()
        run {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 250L
                addUpdateListener { animator ->
                    val progress = animator.animatedValue as Float
                    // Progress is in thousandths of a unit to match the max set in bindData, so
                    // the fill moves smoothly. For example, with currentProgress 3 at animated
                    // value 0.5 this gives 1500, and it ends at 3000.
                    binding.progressIndicator.progress = (conditionProgress * progress * 1000).toInt()
                    binding.progressLabel.alpha = progress
                    // The label moves up by depth from the offset set below.
                    binding.progressLabel.translationY = startTranslation - (depth * progress)
                }
                interpolator = DecelerateInterpolator()
            }
        }

        // The label starts hidden and offset before start(), so it never shows at its final place
        // before the first frame.
        binding.progressLabel.alpha = 0f
        binding.progressLabel.translationY = depth
        binding.progressLabel.show()

        animator?.start()
    }

    private fun removeGlobalLayoutListener() {
        viewBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun updateProgress() {
        val binding = viewBinding
        val uiData = uiData ?: return

        // Fraction of the bar the current value covers, for example 3 / 5 = 0.6.
        val diff = uiData.currentProgress.toFloat() / uiData.maxProgress
        // Keeps the label centred on the progress point without leaving the bar's bounds
        val alignedProgress = if (diff > (binding.progressIndicator.width - binding.progressLabel.width / 2).toFloat() / binding.progressIndicator.width) {
            (binding.progressIndicator.width - binding.progressLabel.width / 2).toFloat() / binding.progressIndicator.width
        } else if (diff < (binding.progressLabel.width / 2).toFloat() / binding.progressIndicator.width) {
            (binding.progressLabel.width / 2).toFloat() / binding.progressIndicator.width
        } else diff

        binding.progressGuideline.setGuidelinePercent(alignedProgress)

        animateProgress(uiData.currentProgress)
        // Removing the listener here makes later layout passes leave the guideline and animation
        // alone until the next bindData.
        removeGlobalLayoutListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
        removeGlobalLayoutListener()
    }

    /**
     * Call this to show new data. Positioning and animation wait for the next layout, because the
     * widths used by updateProgress are only known then.
     */
    fun bindData(data: ProgressIndicatorUiData) = viewBinding.run {
        this@RatingPendingProgressIndicator.uiData = data

        root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // Resetting to 0 makes the animation start from an empty bar.
        progressIndicator.progress = 0
        // Scaled by 1000 to match the progress values set in animateProgress.
        progressIndicator.max = data.maxProgress * 1000

        progressIndicator.trackColor = buildColor(data.trackColor).defaultColor
        progressIndicator.setIndicatorColor(data.indicatorColor)

        progressLabel.applyText(data.label)
        progressLabel.applyVisibility()
    }

    private fun createGlobalLayoutListener() = ViewTreeObserver.OnGlobalLayoutListener { updateProgress() }
}
