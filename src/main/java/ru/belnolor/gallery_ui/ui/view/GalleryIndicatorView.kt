/*
 * Draws a row of equal-width step segments and tints them to show how far paging has moved from
 * one step to the next. setSteps has to run first, because setProgress only recolors the children
 * that already exist and does nothing while there are none. The height always comes from the
 * indicator_height dimension, whatever the parent asks for.
 */
package ru.belnolor.gallery_ui.ui.view

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ru.belnolor.gallery_ui.R
import androidx.core.view.children

/**
 * Indicator view that shows the steps (see [GalleryIndicatorView.setSteps]) and the color offset
 * between the current step and the next one (see [GalleryIndicatorView.setProgress]).
 */
internal class GalleryIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = LinearLayout.HORIZONTAL

        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        dividerDrawable = ResourcesCompat.getDrawable(context.resources, R.drawable.indicator_divider, null)
    }

    private val spec4 by lazy {
        val height = context.resources.getDimensionPixelSize(R.dimen.indicator_height)
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
    }

    private val colorWhite by lazy { ContextCompat.getColor(context, R.color.white) }
    private val colorPlatinum by lazy { ContextCompat.getColor(context, R.color.platinum) }
    private val colorEvaluator by lazy { ArgbEvaluator() }

    private var steps = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Replaces the parent's height spec with the exact dimension and passes the width spec
        // through unchanged.
        super.onMeasure(widthMeasureSpec, spec4)
    }

    fun setSteps(steps: Int) {
        if (steps == this.steps) return
        this.steps = steps

        // Each step gets width 0 and weight 1 against a weight sum equal to the count, so all
        // segments share the width equally. Passing the same count again returns early and keeps
        // the existing views.
        weightSum = steps.toFloat()
        removeAllViews()

        for (stepIndex in 1..steps) {
            val stepView = StepView(context).apply {
                layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            }

            addView(stepView)
        }
    }

    /**
     * step counts from 1. Child step - 1 fades from white to platinum as offset goes from 0 to 1,
     * child step fades from platinum to white, and all other children stay platinum. For example,
     * step 2 with offset 0.25 moves child 1 a quarter of the way toward platinum and child 2 a
     * quarter of the way toward white. When step equals the count, no child has index step.
     */
    fun setProgress(step: Int, offset: Float) {
        val colorFromCurrentStep = colorEvaluator.evaluate(offset, colorWhite, colorPlatinum) as Int
        val colorFromNextStep = colorEvaluator.evaluate(offset, colorPlatinum, colorWhite) as Int

        children.forEachIndexed { index, view ->
            val stepView = view as? AppCompatImageView ?: return@forEachIndexed
            val color = when (index) {
                step - 1 -> colorFromCurrentStep
                step -> colorFromNextStep
                else -> colorPlatinum
            }

            stepView.supportBackgroundTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * An indicator step.
     */
    inner class StepView(context: Context, attrs: AttributeSet? = null) :
        AppCompatImageView(context, attrs) {

        init {
            setBackgroundResource(R.drawable.indicator_step)
        }
    }

}
