/*
 * Shows a level's texts, range labels and background on a MotionLayout and moves it between
 * constraint sets given by LayerTransition. Unlike the base header layer, transitions here are
 * non-null. Setting one equal to the current transition does nothing, and any running animation is
 * cancelled before a switch. The stored transition sets setTopSpace's default layer, and the
 * reapply callback clears it first so that the same transition is applied again.
 */
package ru.belnolor.profile_rating.ui.rating_details.rating_header.layers

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.RatingHeaderViewLevelInfoBinding
import ru.belnolor.profile_rating.presentation.rating_details.data.RatingLevelUiData
import ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.MotionLayoutLayerUpdater
import ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.transitions.LayerTransition
import ru.belnolor.util.android.extensions.inflateLayout

/**
 * Лейаут для описания уровня рейтинга.
 */
internal class RatingLevelInfoLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation runs in init, before the binding below binds to the inflated views.
     */
    init {
        inflateLayout(R.layout.rating_header_view_level_info)
    }

    private val viewBindingDelegate = viewBinding(RatingHeaderViewLevelInfoBinding::bind)
    private val viewBinding: RatingHeaderViewLevelInfoBinding by viewBindingDelegate

    private val motionLayoutLayerUpdater by lazy {
        createMotionLayoutLayerUpdater()
    }

    private var currentTransition: LayerTransition? = null

    fun transitionWithAnimation(
        startTransition: LayerTransition,
        endTransition: LayerTransition
    ) {
        // Setting the start transition cancels any running animation; switching to the end
        // transition is passed to the updater's animate as a block.
        setTransitionImmediately(startTransition)
        motionLayoutLayerUpdater.animate(viewBinding.motionLayout) {
            setTransitionImmediately(endTransition)
        }
    }

    fun bindLevelInfo(
        level: RatingLevelUiData?,
        isBackgroundEnabled: Boolean,
        progressCurrentRating: Float // from 0f to 1f
    ) {
        // Binding is skipped while the view is detached or has no level, so data given then is not
        // applied later.
        if (!isAttachedToWindow || level == null) return

        // Color 0, which is fully transparent, is used when the background is disabled or the
        // level has no color.
        val backgroundColor = if (isBackgroundEnabled) level.backgroundColor ?: 0 else 0

        with(viewBinding) {
            bottomLabel.applyText(level.rangeFromValue, false)
            description.applyText(level.subtitle, false)
            topLabel.applyText(level.rangeToValue, false)
            title.applyText(level.title, false)
            hint.applyText(level.subtitleLarge, false)
            levelNumber.applyText(level.titleLarge, false)

            viewBackground.setBackgroundColor(backgroundColor)
            // The guideline sits at that fraction of the layout, for example 0.25 places it at a
            // quarter.
            guideline.setGuidelinePercent(progressCurrentRating)
        }
    }

    fun setTopSpace(top: Int) {
        // Without a transition, the low start constraint set is the default layer.
        val defaultTransition = currentTransition?.startId ?: R.id.rating_roadmap_info_view_low_start
        motionLayoutLayerUpdater.applyTopSpace(
            space = top,
            defaultLayerId = defaultTransition,
            dependentViews = listOf(
                R.id.rating_roadmap_info_view_low_start,
                R.id.rating_roadmap_info_view_low_target,
                R.id.rating_roadmap_info_view_center_start,
                R.id.rating_roadmap_info_view_center_target,
                R.id.rating_roadmap_info_view_high_start,
                R.id.rating_roadmap_info_view_high_target,
                R.id.rating_roadmap_info_view_first_start,
                R.id.rating_roadmap_info_view_first_target,

                R.id.rating_low_level_view_start,
                R.id.rating_low_level_view_from_low_to_center_end,
                R.id.rating_low_level_view_from_low_to_high_end,
                R.id.rating_low_level_view_end,

                R.id.rating_level_value,
                R.id.rating_level_hint,
                R.id.rating_level_label_top,
                R.id.rating_level_label_bottom,
                R.id.rating_level_title,
                R.id.rating_level_info,
                R.id.rating_level_image,
                R.id.rating_level_background
            ),
            motionLayout = viewBinding.motionLayout,
            onReapplyAction = {
                reapplyCurrentTransition()
            }
        )
    }

    fun setTransitionImmediately(transition: LayerTransition) {
        // An equal transition keeps its progress and any running animation.
        if (currentTransition == transition) {
            return
        }
        currentTransition = transition
        motionLayoutLayerUpdater.cancelAnimation()
        with(viewBinding) {
            motionLayout.setTransition(transition.startId, transition.endId)
            // Progress restarts at the new transition's start state.
            motionLayout.progress = 0f
        }
    }

    fun setTransitionProgress(progress: Float) {
        // Applied even before any transition is set, unlike the base header layer.
        viewBinding.motionLayout.progress = progress
    }

    private fun createMotionLayoutLayerUpdater(): MotionLayoutLayerUpdater {
        return MotionLayoutLayerUpdater()
    }

    private fun reapplyCurrentTransition() {
        currentTransition?.let { transition ->
            currentTransition = null
            setTransitionImmediately(transition)
        }
    }
}
