package ru.belnolor.util.android.extensions

import android.animation.ValueAnimator
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.cardview.widget.CardView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.facebook.shimmer.ShimmerFrameLayout

// View helpers of the design system's components (written with the design system; see its report).

/** Inflates [layoutId] into this group and returns the group. */
fun ViewGroup.inflate(@LayoutRes layoutId: Int): View =
    LayoutInflater.from(context).inflate(layoutId, this, true)

fun ViewGroup.inflateContent(@LayoutRes layoutId: Int): View = inflate(layoutId)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Shown when [isValid], gone otherwise. */
fun View.visibility(isValid: Boolean) = if (isValid) visible() else gone()

fun View.visibleIf(condition: Boolean) = visibility(condition)

fun View.setGone(gone: Boolean) = visibility(!gone)

fun View.isGone(gone: Boolean) = setGone(gone)

fun View.isVisibleView(): Boolean = visibility == View.VISIBLE

var View.isVisible: Boolean
    get() = isVisibleView()
    set(value) = visibility(value)

fun makeVisible(vararg views: View) = views.forEach(View::visible)

fun makeGone(vararg views: View) = views.forEach(View::gone)

/** Sets the alpha; a fully transparent view is also made invisible, so it takes no touches. */
fun View.applyAlpha(alpha: Float) {
    this.alpha = alpha
    visibility = if (alpha > 0f) View.VISIBLE else View.INVISIBLE
}

fun View.dimen(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun View.dimenFloat(@DimenRes id: Int): Float = resources.getDimension(id)

fun View.getDimensionPixelSize(@DimenRes id: Int): Int = dimen(id)

fun View.getIntDimen(@DimenRes id: Int): Int = dimen(id)

fun View.getFloatDimen(@DimenRes id: Int): Float = dimenFloat(id)

fun View.updateWidth(width: Int) {
    layoutParams = layoutParams?.also { it.width = width } ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** Calls [action] with the new height each time the view's height changes. */
fun View.doOnHeightChanged(action: (Int) -> Unit) {
    addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
        if (bottom - top != oldBottom - oldTop) action(bottom - top)
    }
}

/** Clips the view to its background's outline. */
fun View.applyOutline() {
    outlineProvider = ViewOutlineProvider.BACKGROUND
}

/** Starts an animation of a value from [from] to [to] over [duration] ms, reporting each frame. */
fun animateFloat(from: Float, to: Float, duration: Long, onUpdate: (Float) -> Unit): ValueAnimator =
    ValueAnimator.ofFloat(from, to).apply {
        this.duration = duration
        addUpdateListener { onUpdate(it.animatedValue as Float) }
        start()
    }

/** The name some views call [useStyledAttributes] by. */
inline fun View.withStyledAttributes(
    attrs: AttributeSet?,
    styleable: IntArray,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    block: TypedArray.(TypedArray) -> Unit,
) = useStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes, block)

inline fun View.initAttributes(
    attrs: AttributeSet?,
    styleable: IntArray,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    block: TypedArray.(TypedArray) -> Unit,
) = withStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes, block)

fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    visibility(!text.isNullOrEmpty())
}

fun TextView.setTextAppearanceCompat(@StyleRes style: Int) = TextViewCompat.setTextAppearance(this, style)

/** A card without compat padding or corner overlap, so its content fills it exactly. */
fun CardView.setupCard() {
    useCompatPadding = false
    preventCornerOverlap = false
}

/** A list inside a component: no change animations and no over-scroll glow. */
fun RecyclerView.setupRecyclerView() {
    disableChangeItemAnimator()
    overScrollMode = View.OVER_SCROLL_NEVER
}

fun RecyclerView.disableChangeItemAnimator() {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}

fun ShimmerFrameLayout.showShimmer() = showShimmer(true)

fun View.setGone() = setGone(true)

/** Function form of [View.visible], for callers that name the view as an argument. */
@JvmName("visibleView")
fun visible(view: View) = view.visible()

/** Function form of [View.gone], for callers that name the view as an argument. */
@JvmName("goneView")
fun gone(view: View) = view.gone()

/** Sets the height in pixels the view is laid out with. */
fun View.setHeight(height: Int) {
    layoutParams = layoutParams?.also { it.height = height }
}

/** The view's top edge in its window's coordinates, in pixels. */
fun getTopPosition(view: View): Int {
    val location = IntArray(2)
    view.getLocationInWindow(location)
    return location[1]
}

/** Shown when [isVisible], gone otherwise. */
fun View.visibleOrGone(isVisible: Boolean) = visibility(isVisible)
