/*
 * Loops a shine strip across the container while the view is shown. Construction reads the shine
 * drawable from theme attributes, adds a single strip child and parks it just left of the visible
 * area after its first layout. runShineAnimation slides the strip to the container's right edge;
 * each end moves it back, increments animationCount and starts the next pass if the view is still
 * shown. Attaching or becoming visible starts the loop, while detaching or becoming invisible
 * cancels it and resets the count.
 */
package ru.belnolor.components.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import ru.belnolor.components.R
import ru.belnolor.util.android.extensions.dimenPx
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.extensions.orFalse

/**
 * Отображает блик, который плавно бегает и исчезает, а на его месте появляется новый.
 * Используй, чтобы сигнализировать о некоем процессе.
 */
class ShineLoaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CoordinatorLayout(context, attrs) {

    private companion object

    /**
     * Для каждой темы свой блик, поэтому определяем с помощью атрибута его RID.
     */
    @DrawableRes
    private var shineDrawableRes: Int = 0

    private val shiningViewLazy = lazy { createShiningView() }
    private val shiningView by shiningViewLazy

    private var shineAnimator: Animator? = null
    private var animationCount = 0

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.d3,
            0,
            0,
        ).apply {
            // This must be read before shiningView is first touched below, because the lazy strip
            // takes its background from this field.
            shineDrawableRes = getResourceId(R.styleable.e3, R.drawable.k)
            recycle()
        }
        elevation = dimenPx(R.dimen.d).toFloat()
        removeAllViews()
        addView(shiningView)
        // A strip created just above has not been laid out yet, so the listener branch runs and
        // parks it once its width is known.
        if (ViewCompat.isLaidOut(shiningView) && !shiningView.isLayoutRequested) {
            // Блик уже прошёл разметку
            moveShiningViewOffscreen()
        } else {
            shiningView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener is removed at once, so later layouts do not push the strip back
                    // off screen in the middle of an animation.
                    v.removeOnLayoutChangeListener(this)
                    moveShiningViewOffscreen()
                }
            })
        }

        // Because it is clickable, the loader consumes touches that land on it instead of passing
        // them to views beneath.
        isClickable = true
        isFocusable = true
    }

    private fun createShiningView(): View {
        return View(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                /* width = */ 160.intDpToPx(),
                /* height = */ ViewGroup.LayoutParams.MATCH_PARENT,
            )
            setBackgroundResource(shineDrawableRes)
        }
    }

    private fun moveShiningViewOffscreen() {
        // A negative own width puts the strip's right edge at the container's left edge; for the
        // 160 dp strip, that is a translation of -160 dp.
        shiningView.translationX = -shiningView.width.toFloat()
    }

    private fun runShineAnimation() {
        // A running pass is never duplicated, so repeated visibility or attach callbacks add no
        // second animator.
        if (shineAnimator?.isStarted.orFalse()) {
            return
        } else if (width == 0) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    view.removeOnLayoutChangeListener(this)
                    runShineAnimation()
                }
            })
        } else {
            shineAnimator = ObjectAnimator
                .ofFloat(shiningView, View.TRANSLATION_X, width.toFloat())
                .apply {
                    duration = 1400
                    // После первого видимого блика начинаем следующий через 200 мс
                    startDelay = if (0 == animationCount) 0 else 200
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {
                        }

                        override fun onAnimationEnd(animator: Animator) {
                            moveShiningViewOffscreen()
                            animationCount++
                            startIfShown()
                        }

                        override fun onAnimationCancel(animator: Animator) {
                        }

                        override fun onAnimationRepeat(animator: Animator) {
                        }
                    })
                    start()
                }
        }
    }

    private fun startIfShown() {
        if (isShown) {
            runShineAnimation()
        }
    }

    private fun stopAnimation() {
        // Cancelling a running pass also runs the listener's onAnimationEnd, which parks the
        // strip. The count is reset afterwards, so the next start has no delay.
        shineAnimator?.cancel()
        shineAnimator = null
        animationCount = 0
    }

    // region lifecycle
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startIfShown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This checks the view's own flag rather than the changed view's, so an ancestor's change
        // runs the same branch as this view's own change.
        if (getVisibility() == VISIBLE) {
            runShineAnimation()
        } else {
            stopAnimation()
        }
    }
    // endregion
}
