/*
 * Shows the top layer of the rating header: it fills a title, badge and level texts from
 * RatingHeaderUiData and moves a MotionLayout between constraint sets given by LayerTransition.
 * The current transition is kept in one field. setTopSpace reads it for its default layer, the
 * reapply callback run by the updater reads it, and it gates setTransitionProgress. Callers set a
 * transition through setTransitionImmediately or transitionWithAnimation before progress has any
 * effect.
 */
package ru.belnolor.profile_rating.ui.rating_details.rating_header.layers

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.RatingHeaderViewBaseLayerHeaderBinding
import ru.belnolor.profile_rating.presentation.rating_details.data.RatingHeaderUiData
import ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.MotionLayoutLayerUpdater
import ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.transitions.LayerTransition
import ru.belnolor.util.android.extensions.gone
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.buildDrawable

internal class RatingBaseHeaderLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation runs in init, before the binding below can bind to the inflated views.
     */
    init {
        inflateLayout(R.layout.rating_header_view_base_layer_header)
    }

    private val viewBindingDelegate = viewBinding(RatingHeaderViewBaseLayerHeaderBinding::bind)
    private val viewBinding: RatingHeaderViewBaseLayerHeaderBinding by viewBindingDelegate

    /**
     * Created on first use by an animation or a top space call.
     */
    private val motionLayoutLayerUpdater by lazy {
        createMotionLayoutLayerUpdater()
    }

    private var currentTransition: LayerTransition? = null

    /**
     * The rounded badge background is rebuilt on every attach; setupLayerData only tints it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewBinding.levelBadge.background = buildDrawable(
            DrawableParams(
                R.color.ds_background_primary,
                corners = DrawableCorners(Corner.defaultRadius())
            )
        )
    }

    fun transitionWithAnimation(
        startTransition: LayerTransition?,
        endTransition: LayerTransition?
    ) {
        // The start transition is applied at once, and switching to the end transition is handed
        // to the updater's animate as a block.
        setTransitionImmediately(startTransition)
        motionLayoutLayerUpdater.animate(viewBinding.motionLayout) {
            setTransitionImmediately(endTransition)
        }
    }

    fun setTopSpace(top: Int) {
        // Without a transition, the start constraint set is the default layer.
        val defaultTransition = currentTransition?.startId ?: R.id.rating_base_header_view_start
        motionLayoutLayerUpdater.applyTopSpace(
            space = top,
            defaultLayerId = defaultTransition,
            dependentViews = listOf(
                R.id.rating_base_header_view_end,
                R.id.rating_base_header_view_start,
                R.id.rating_base_header_view_second,
                R.id.rating_base_header_view_third
            ),
            motionLayout = viewBinding.motionLayout,
            onReapplyAction = {
                reapplyCurrentTransition()
            }
        )
    }

    fun setTransitionProgress(progress: Float) {
        // With no transition set, progress is ignored.
        if (currentTransition != null) {
            viewBinding.motionLayout.progress = progress
        }
    }

    fun setTransitionImmediately(transition: LayerTransition?) {
        // Null clears the stored transition but leaves the MotionLayout on whatever transition it
        // had.
        currentTransition = transition

        if (transition == null) {
            return
        }

        with(viewBinding) {
            motionLayout.setTransition(transition.startId, transition.endId)
            // Resetting to 0 puts the layout at the new transition's start state.
            motionLayout.progress = 0f
        }
    }

    fun setupLayerData(data: RatingHeaderUiData) {
        with(viewBinding) {
            // Pending, Calculating and Error show only the default title; Calculated fills all
            // texts; any other subtype hides every view.
            when (data) {
                is RatingHeaderUiData.Pending,
                is RatingHeaderUiData.Calculating,
                is RatingHeaderUiData.Error -> {
                    title.applyText(data.defaultTitle)
                    levelBadge.gone()
                    level.gone()
                    subtitle.gone()
                }

                is RatingHeaderUiData.Calculated -> {
                    val badge = data.currentHeader?.badge
                    val isBadgeNotNull = badge != null
                    // The badge is visible only when the current header has one, and the tint is
                    // applied only in that case too.
                    levelBadge.setVisible(isBadgeNotNull)

                    levelBadgeText.applyText(badge?.title)
                    levelIcon.applyIcon(badge?.icon)
                    if (badge != null) {
                        levelBadge.backgroundTintList = ColorStateList.valueOf(badge.backgroundColor)
                    }

                    title.applyText(data.defaultTitle)
                    level.applyText(data.currentHeader?.subtitle)
                    subtitle.applyText(data.currentHeader?.title)
                }

                else -> {
                    levelBadge.gone()
                    title.gone()
                    level.gone()
                    subtitle.gone()
                }
            }
        }
    }

    /**
     * Runs as the updater's reapply callback; setting the same transition again resets progress to
     * 0.
     */
    private fun reapplyCurrentTransition() {
        currentTransition?.let { transition ->
            setTransitionImmediately(transition)
        }
    }

    private fun createMotionLayoutLayerUpdater(): MotionLayoutLayerUpdater {
        return MotionLayoutLayerUpdater()
    }
}
