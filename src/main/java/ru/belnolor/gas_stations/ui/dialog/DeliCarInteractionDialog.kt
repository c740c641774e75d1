/*
 * A full-screen dialog that cannot be cancelled by the user. It shows the car interaction layout,
 * grows one view to cover its container while the view's top corners change shape, and then shows
 * the status, info and action views. onStart sets up the window and starts the growth, either at
 * once if the container is already measured or after its first layout pass. dismiss stops any
 * running animation first, so no listener can change views after the dialog is gone. onStart and
 * onStop send create and destroy to the dialog's own lifecycle owner.
 */
package ru.belnolor.gas_stations.ui.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import kotlin.math.max
import ru.belnolor.components.R
import ru.belnolor.components.databinding.DialogCarInteractionBinding
import ru.belnolor.components.utils.SimpleAnimatorListener
import ru.belnolor.deli_components.dialog.DeliDialogLifecycleOwner
import ru.belnolor.util.android.extensions.dpToPx
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.reveal
import ru.belnolor.util.android.extensions.show

class DeliCarInteractionDialog(
    context: Context,
    private val buttonText: String,
) : Dialog(context, R.style.CarInteractionDialogTheme) {

    /**
     * Inflated without a parent and used both as the dialog content and as the root for the view
     * binding, so both refer to the same view tree.
     */
    private val contentView: View =
        View.inflate(context, R.layout.dialog_car_interaction, null)

    /**
     * Holds the expand animation while it exists; cancelAnimation sets it back to null.
     */
    private var animator: ValueAnimator? = null

    init {
        setContentView(contentView)
        // The user cannot close the dialog with back or an outside touch; only code calling
        // dismiss can close it.
        setCancelable(false)
    }

    private val lifecycleOwner: DeliDialogLifecycleOwner by lazy {
        DeliDialogLifecycleOwner()
    }

    // Binding is tied to the dialog's own lifecycle owner
    private val viewBinding by LazyViewBindingProperty(
        {},
        { dialog: DeliCarInteractionDialog -> DialogCarInteractionBinding.bind(dialog.contentView) }
    )

    override fun dismiss() {
        cancelAnimation()
        super.dismiss()
    }

    /**
     * Listeners are removed before cancel because ValueAnimator.cancel also calls onAnimationEnd,
     * which would otherwise show the status, info and button views during dismissal.
     */
    private fun cancelAnimation() {
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    /**
     * Precondition: the view's background must be a GradientDrawable, or the cast throws. mutate
     * lets the corner changes apply to this view without altering other views that share the same
     * drawable.
     */
    private fun animateExpand(view: View) {
        val fillSpace = context.dpToPx(200)
        val shapeDrawable = view.background.mutate() as GradientDrawable

        val viewHeight = view.height
        val viewWidth = view.width
        val diffWidth = viewBinding.contentLayout.width - viewWidth
        // The final height is the container height plus 2 * fillSpace, so the view ends up taller
        // than its container. Example: with a 100x100 view, a 1080x1920 container and fillSpace =
        // 400 px, the view grows to 1080x2720.
        val diffHeight = viewBinding.contentLayout.height - viewHeight + fillSpace * 2
        animator = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    with(viewBinding) {
                        statusView.show()
                        statusView.showProgress { }
                        infoView.show()
                        actionButton.show()
                    }
                }
            })
            addUpdateListener { animation ->
                val factor = animation.animatedFraction
                // The radius stays at fillSpace for the first half of the animation and then rises
                // linearly to 2 * fillSpace. With fillSpace = 400: factor 0.25 gives 400, 0.75
                // gives 600 and 1 gives 800.
                val newRadius = max(fillSpace * factor * 2, fillSpace)
                // The pairs are the x and y radii for top-left, top-right, bottom-right and
                // bottom-left. Only the top corners are rounded, each with a y radius that is half
                // its x radius.
                shapeDrawable.cornerRadii = floatArrayOf(
                    newRadius, newRadius / 2,
                    newRadius, newRadius / 2,
                    0F, 0F,
                    0F, 0F
                )
                with(view) {
                    // Sizes are computed from the width and height taken before the animation
                    // started, not from the current size, so each frame is a straight
                    // interpolation between the start size and the end size.
                    layoutParams.width = (viewWidth + factor * diffWidth).toInt()
                    layoutParams.height = (viewHeight + factor * diffHeight).toInt()
                    background = shapeDrawable
                    requestLayout()
                }
            }
            start()
        }
    }

    /**
     * The error callback goes to statusView. The action button is hidden so that only the error
     * action can be taken.
     */
    fun showErrorAction(onErrorAction: (() -> Unit)) {
        viewBinding.statusView.showError(onErrorAction)
        viewBinding.actionButton.hide()
    }

    override fun onStart() {
        super.onStart()
        with(viewBinding) {
            actionButton.text = buttonText
            lifecycleOwner.dispatchCreate()
            // The window fills the screen, does not dim what lies behind it, and hides the status
            // and navigation bars.
            window?.run {
                setLayout(MATCH_PARENT, MATCH_PARENT)
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                WindowInsetsControllerCompat(this, contentLayout)
                    .hide(WindowInsetsCompat.Type.systemBars())
            }
            contentLayout.reveal()
            // Start the animation once the container has been measured
            if (ViewCompat.isLaidOut(contentLayout) && !contentLayout.isLayoutRequested) {
                animateExpand(expandingView)
            } else {
                contentLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself on its first call, so a later layout cannot
                        // start the expansion a second time.
                        contentLayout.removeOnLayoutChangeListener(this)
                        animateExpand(expandingView)
                    }
                })
            }
        }
    }

    override fun onStop() {
        super.onStop()
        lifecycleOwner.dispatchDestroy()
    }

    companion object
}
