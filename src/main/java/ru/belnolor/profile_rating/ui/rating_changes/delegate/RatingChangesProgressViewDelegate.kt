/*
 * Renders one list row for RatingChangesProgressUIData: a title, a description, an icon tinted
 * with the style's title color, and a progress bar. The bar's two-layer drawable is tinted, and
 * its max and current progress are set on every bind. When the item is ready, the bar then
 * animates from currentProgress to progress. Each view holder keeps one ValueAnimator and reuses
 * it across rebinds.
 */
package ru.belnolor.profile_rating.ui.rating_changes.delegate

import android.animation.ValueAnimator
import android.graphics.drawable.LayerDrawable
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.buildColor
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ViewDelegateRatingChangesProgressBinding
import ru.belnolor.profile_rating.presentation.rating_changes.data.RatingChangesProgressData
import ru.belnolor.profile_rating.presentation.rating_changes.data.RatingChangesProgressUIData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class RatingChangesProgressViewDelegate : AdapterDelegate {

    override fun isForViewType(
        item: UiData
    ): Boolean = item is RatingChangesProgressUIData

    override fun createViewHolder(
        parent: ViewGroup
    ): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(
        parent: ViewGroup

    ) : BaseViewHolder(parent, R.layout.view_delegate_rating_changes_progress) {

        private val viewBinding by viewBinding(
            ViewDelegateRatingChangesProgressBinding::bind
        )

        private var animator: ValueAnimator? = null

        override fun bind(item: UiData) {

            // The cast relies on isForViewType sending only RatingChangesProgressUIData here; any
            // other item would throw ClassCastException.
            val data = (item as RatingChangesProgressUIData).data

            bindProgress(data)

            with(viewBinding) {

                tvTitle.applyText(data.title)

                tvDescription.applyText(data.description)

                ivRatingIcon.applyIcon(data.icon)

                ivRatingIcon.imageTintList = ivRatingIcon.buildColor(data.style.titleTextColor)
            }
        }

        private fun bindProgress(data: RatingChangesProgressData) = with(viewBinding) {

            // A drawable is loaded from the style's resource on every bind and replaces the one
            // the bar had before.
            pbRatingChanges.progressDrawable = ContextCompat.getDrawable(root.context, data.style.progressDrawable)

            // The cast expects the resource to be a layer list with at least two layers: layer 0
            // is the track and layer 1 is the fill.
            val layerDrawable = pbRatingChanges.progressDrawable as LayerDrawable

            val progressBackgroundDrawable = layerDrawable.getDrawable(0)

            val progressDrawable = layerDrawable.getDrawable(1)

            val backgroundColor = data.style.progressBackground

            // SRC_ATOP keeps the layer's shape and alpha and paints the given color inside it.
            progressBackgroundDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(

                backgroundColor,
                BlendModeCompat.SRC_ATOP
            )

            // The fill uses the same color as the icon tint, taken as the default color of the
            // resolved ColorStateList.
            progressDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(

                pbRatingChanges.buildColor(data.style.titleTextColor).defaultColor,
                BlendModeCompat.SRC_ATOP
            )

            // Max is set before progress, because ProgressBar clamps progress to its current max.
            // For example, with max 100 and currentProgress 40, the bar shows 40 right away.
            pbRatingChanges.max = data.maxProgress

            pbRatingChanges.progress = data.currentProgress

            // Continuing that example, with progress 70 the bar animates from 40 to 70. If the
            // item is not ready, the bar stays at currentProgress.
            if (data.isReadyToShowProgress) animateProgress(
                startProgressValue = data.currentProgress,
                endProgressValue = data.progress
            )
        }

        private fun animateProgress(
            startProgressValue: Int, endProgressValue: Int

        ) = with(viewBinding) {

            // One animator per holder. On rebind it is cancelled and restarted with the start
            // and end values of the bound item.
            if (animator == null) {

                // ofInt produces whole-number values, which match ProgressBar's int progress.
                animator = ValueAnimator.ofInt(startProgressValue, endProgressValue).apply {

                    startDelay = SHOW_START_DELAY

                    duration = SHOW_ANIMATION_DURATION

                    addUpdateListener { updateProgress(it) }

                    interpolator = DecelerateInterpolator()
                }

            } else {

                // The running animation is stopped before the new range is set, so the restart
                // begins at the new start value.
                animator?.cancel()

                animator?.setIntValues(startProgressValue, endProgressValue)
            }

            animator?.start()
        }

        // Called on every animation frame and writes the animated int straight into the bar.
        private fun ViewDelegateRatingChangesProgressBinding.updateProgress(value: ValueAnimator) {

            val currentProgress = value.animatedValue as Int

            pbRatingChanges.progress = currentProgress
        }
    }

    private companion object {

        /**
         * Both values are in milliseconds: the bar waits 250 ms, then fills over 250 ms.
         */
        const val SHOW_START_DELAY = 250L

        const val SHOW_ANIMATION_DURATION = 250L
    }
}
