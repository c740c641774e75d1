/*
 * Assembles an action button in code: a horizontal content row with the primary text block, the
 * parameter block and the bubble, a badge holder in the top end corner and a centred loader above
 * both. The style sets colours, elevation, background and loader, and setStyle re-applies all of
 * them along with the current bubble and loading state. Height is forced by the height mode in
 * onMeasure, and setEnabled pushes the enabled state down the content row.
 */
package ru.belnolor.deli_ui_kit.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import com.airbnb.lottie.LottieAnimationView
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.base.LottieHelper
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.show

/**
 * A button with a primary text block (title, secondary title, subtitle and side icons), a parameter
 * with its icon, a bubble and badges in the top end corner. Colours come from [ActionButtonStyle];
 * while loading, the contents are hidden and the style's loader animation plays instead.
 */
class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val primaryInfo = ActionButtonPrimaryInfoView(context)

    private val paramInfo = ActionButtonSecondaryInfoView(context)

    private val bubbleView = ActionButtonBubbleView(context)

    /**
     * Primary info takes all the space left over through weight 1 on width 0, while the parameter
     * and the bubble wrap their content at the end of the row.
     */
    private val content = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(16.intDpToPx(), 0, 16.intDpToPx(), 0)
        addView(primaryInfo, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        addView(paramInfo, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        addView(bubbleView, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
    }

    private val badges = FrameLayout(context)

    private val loader = LottieAnimationView(context)

    private val lottieHelper = LottieHelper()

    private var style: ActionButtonStyle? = null

    private var heightMode: ActionButtonHeightMode = ActionButtonHeightMode.Default

    /**
     * The bubble and the loading flag are kept so that setStyle can apply them again with the new
     * style's colours and loader.
     */
    private var bubble: ActionButtonBubble? = null

    private var loading = false

    /**
     * Children are added as content, badges, loader, so the loader draws over the rest. paramInfo
     * starts hidden until setParam or setParamIcon gives it something to show.
     */
    init {
        addView(content, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        addView(badges, LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END))
        addView(loader, LayoutParams(32.intDpToPx(), 32.intDpToPx(), Gravity.CENTER))
        loader.hide()
        paramInfo.hide()
        setStyle(ActionButtonStyleProvider(context).defaultStyle())
    }

    /**
     * The height spec is always EXACTLY heightMode.height, whatever the parent offers. The width
     * spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightMode.height, MeasureSpec.EXACTLY))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Text and icon colours are per-state lists, so the children must share the state.
        content.setEnabledDeep(enabled)
        updateBackground()
    }

    fun setStyle(style: ActionButtonStyle) {
        this.style = style
        elevation = style.elevation
        // A text appearance of 0 means none and is skipped. Null title or subtitle colours keep
        // the previous ones, while icon colours are set even when null.
        style.textAppearance.takeIf { it != 0 }?.let(primaryInfo::setTitleStyle)
        style.title?.let(primaryInfo::setTitleColor)
        style.subtitle?.let(primaryInfo::setSubTitleColor)
        primaryInfo.setIconColor(style.icon)
        style.subtitle?.let(paramInfo::setTitleColor)
        paramInfo.setIconColor(style.iconSecondary)
        updateBackground()
        setBubble(bubble)
        if (loading) {
            setLoadingState(true)
        }
    }

    /** B2B users see the black button, the others the day primary one. */
    fun setB2bStyle(b2b: Boolean) {
        val provider = ActionButtonStyleProvider(context)
        setStyle(if (b2b) provider.getBlackStyle() else provider.dayPrimary())
    }

    fun setHeightMode(heightMode: ActionButtonHeightMode) {
        this.heightMode = heightMode
        updateBackground()
        requestLayout()
    }

    fun setWidthMode(widthMode: ActionButtonWidthMode) {
        val full = widthMode == ActionButtonWidthMode.Full
        (primaryInfo.layoutParams as LinearLayout.LayoutParams).apply {
            width = if (full) 0 else WRAP_CONTENT
            weight = if (full) 1f else 0f
        }
        // When the button has no layout params yet, this does nothing, and only the inner width
        // changes.
        layoutParams?.width = if (full) MATCH_PARENT else WRAP_CONTENT
        requestLayout()
    }

    fun setTitle(title: CharSequence) {
        primaryInfo.title = title
    }

    fun setTitleSecondary(titleSecondary: CharSequence) {
        primaryInfo.titleSecondary = titleSecondary
    }

    fun setSubTitle(subTitle: CharSequence) {
        primaryInfo.subTitle = subTitle
    }

    fun setParam(param: CharSequence) {
        paramInfo.title = param
        updateParamVisibility()
    }

    fun setLeftIcon(icon: Icon?) {
        primaryInfo.leftIcon = icon
    }

    fun setRightIcon(icon: Icon?) {
        primaryInfo.rightIcon = icon
    }

    fun setParamIcon(icon: Icon?) {
        paramInfo.icon = icon
        updateParamVisibility()
    }

    /**
     * A bubble without its own tint takes the style's bubble background.
     */
    fun setBubble(bubble: ActionButtonBubble?) {
        this.bubble = bubble
        // The lambda gives the fallback colour for a bubble without its own tint. It is the
        // default colour of the style's bubble background, or transparent when there is none, as
        // with every style ActionButtonStyleProvider builds.
        bubbleView.bind(bubble) { style?.bubbleBackground?.defaultColor ?: Color.TRANSPARENT }
    }

    fun setBadges(view: View) {
        badges.removeAllViews()
        badges.addView(view)
    }

    fun setLoadingState(loading: Boolean) {
        this.loading = loading
        // The content is made INVISIBLE, not GONE, so it still takes its space and the button
        // keeps its size while loading.
        content.visibility = if (loading) INVISIBLE else VISIBLE
        val loaderRes = style?.loaderAnimationResId ?: 0
        // The loader shows only when the style has a loader animation. With resId 0, the content
        // stays hidden and nothing plays.
        if (loading && loaderRes != 0) {
            loader.show()
            lottieHelper.setAnimationRes(loader, loaderRes)
        } else {
            lottieHelper.cancel()
            loader.cancelAnimation()
            loader.hide()
        }
    }

    private fun updateParamVisibility() {
        // The parameter is visible when it has non-blank text or an icon with a source. For
        // example, text " " with no icon hides it.
        paramInfo.setVisible(paramInfo.title.isNotBlank() || paramInfo.icon?.hasSource() == true)
    }

    private fun updateBackground() {
        val style = style ?: return
        val shape = GradientDrawable().apply {
            cornerRadius = heightMode.corners
            color = style.background
            // A disabled button takes the disabled stroke colour, or the normal one when that is
            // null. A null colour draws no stroke, and a width of 0 or less means one dp.
            val strokeColor = if (isEnabled) style.strokeColor else style.strokeColorDisabled ?: style.strokeColor
            strokeColor?.let { setStroke(style.strokeWidth.takeIf { it > 0 } ?: 1.intDpToPx(), it) }
        }
        // With a ripple colour, the shape becomes the ripple's content, and a white mask with the
        // same corners keeps the ripple inside the rounded outline. Without a ripple colour, the
        // plain shape is the background.
        background = style.rippleColor?.let { ripple ->
            RippleDrawable(ripple, shape, GradientDrawable().apply {
                cornerRadius = heightMode.corners
                setColor(Color.WHITE)
            })
        } ?: shape
    }

    private fun View.setEnabledDeep(enabled: Boolean) {
        isEnabled = enabled
        (this as? ViewGroup)?.children?.forEach { it.setEnabledDeep(enabled) }
    }

    private companion object {
        const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT
        const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
