/*
 * Shows a tappable card that switches between a wide text layout, called the sausage, and a small
 * round pill that holds either an icon or a loading animation. Styled XML attributes are read once
 * during construction. They feed setUiConfig and setData and pick a starting state, which is shown
 * without animation. Callers then drive the view through setUiConfig, setData or updateSausage,
 * and showState. showState changes visibility and clickability at once, then resizes the card,
 * rounds its corners and cross-fades both containers. Each of the four animations is kept under
 * its own key, so a new state change cancels them all first.
 */
package ru.belnolor.deli_ui_kit.action

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_resources.R as DeliResourcesR
import ru.belnolor.deli_ui_kit.R
import ru.belnolor.deli_ui_kit.action.DeliActionData.Sausage.Icon
import ru.belnolor.deli_ui_kit.databinding.ViewDeliActionBinding
import ru.belnolor.design_system.Corner
import ru.belnolor.util.android.extensions.animateFloat
import ru.belnolor.util.android.extensions.applyAlpha
import ru.belnolor.util.android.extensions.buildSpanned
import ru.belnolor.util.android.extensions.dimen
import ru.belnolor.util.android.extensions.dimenFloat
import ru.belnolor.util.android.extensions.disableParentClipping
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.initImageLoader
import ru.belnolor.util.android.extensions.setupCard
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.updateWidth
import ru.belnolor.util.android.extensions.useStyledAttributes
import ru.belnolor.util.android.extensions.view.updateConstraints
import ru.belnolor.util.android.extensions.visibleIf
import ru.belnolor.util.android.utils.image_loader.ImageLoaderConfig

/**
 * Представляет сарделькообразную плашку с текстом, иконками и прогресс-баром.
 */
class DeliActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Last config given to setUiConfig. setEnabled reads its elevation, and setUiConfig compares
     * against it to skip a repeat. Assigning it directly changes no views and can make the next
     * setUiConfig call return early.
     */
    var currentUiConfig: DeliActionUiConfig? = null

    /**
     * Last data given to setData, and the base that updateSausage copies from. While it is null,
     * updateSausage does nothing and returns null.
     */
    var currentData: DeliActionData? = null

    /**
     * Last state shown. It starts null, so the first showState call from init always gets past the
     * equality check.
     */
    var currentState: DeliActionState? = null

    private val viewBinding: ViewDeliActionBinding by viewBinding(ViewDeliActionBinding::bind, R.id.I)

    /**
     * The lazy values below read resources only on first use. defaultTextSize is first needed
     * inside readAttributes during init.
     */
    private val cornerSmall by lazy { defaultCornerRadius() }

    private val cornerLarge by lazy { computeCornerLarge() }

    private val pillSize by lazy { computePillSize() }

    private val defaultTextSize by lazy { computeDefaultTextSize() }

    private val animationDuration by lazy { computeAnimationDuration() }

    /**
     * One animator per key from the companion object. Storing under the same key drops the old
     * animator, which updateStateAnimation has already cancelled.
     */
    private val animators = mutableMapOf<String, ValueAnimator>()

    init {
        // Order matters: the image loader is set up before any Url icon can be loaded, and the
        // layout is inflated before viewBinding touches its views.
        initImageLoader()
        inflate(R.layout.e)
        viewBinding.card.setupCard()

        var initialState: DeliActionState? = null
        // In the layout editor no attributes are read and no state is shown.
        if (!isInEditMode) {
            useStyledAttributes(attrs, R.styleable.v0, 0, R.style.h) { array ->
                initialState = readAttributes(array)
            }
            // readAttributes has already applied the config and data as side effects. Only the
            // state is returned here, and it is applied without animation because nothing is on
            // screen yet.
            initialState?.let {
                showState(it, animated = false)
            }
        }
    }

    /**
     * Обновить сосисочное состояние по полям. [currentData] должно быть не null,
     * в ином случае ничего не произойдет.
     *
     * @return [Unit], если [currentData] задано, иначе null.
     */
    fun updateSausage(
        title: CharSequence? = null,
        subtitle: CharSequence? = null,
        arrow: Boolean? = null,
        icon: Icon? = null,
    ): Unit? = currentData?.let { data ->
        val oldSausage = data.sausage
        // Every argument left null keeps its old value, so this method cannot clear a title or
        // subtitle. updateSausage(arrow = false) changes only the arrow and keeps title, subtitle
        // and icon.
        val sausage = oldSausage.copy(
            title = title ?: oldSausage.title,
            subtitle = subtitle ?: oldSausage.subtitle,
            arrow = arrow ?: oldSausage.arrow,
            icon = icon ?: oldSausage.icon,
        )
        // Goes through setData, so if nothing changed the copy equals currentData and no views are
        // touched.
        setData(data.copy(sausage = sausage))
    }

    /**
     * Shows [text] as the sausage title, keeping the rest of the current data; without data yet,
     * the text becomes the whole sausage.
     */
    fun setActionText(text: CharSequence) {
        // If currentData is set, updateSausage returns Unit and the fallback is skipped. Only when
        // it returns null is a fresh data object built, with an empty subtitle and the default
        // pill icon.
        updateSausage(title = text) ?: setData(DeliActionData(DeliActionData.Sausage(title = text), DeliActionData.Pill(R.drawable.o)))
    }

    fun showState(state: DeliActionState, animated: Boolean = true) {
        // States are compared by equality, so repeating the current state neither restarts
        // animations nor resets clickability.
        if (currentState == state) return

        currentState = state
        with(viewBinding) {
            when (state) {
                is DeliActionState.Sausage -> {
                    // Every state sets card clickability, so a value passed to setClickable lasts
                    // only until the next state change. Loading always makes the card unclickable.
                    card.isClickable = true
                    // In the sausage state the pill container is hidden at once, while its alpha
                    // still animates down in updateStateAnimation.
                    pillContainer.hide()
                }
                is DeliActionState.Pill -> {
                    card.isClickable = true
                    pillContainer.show()
                    pillIcon.show()
                    loadingAnimation.hide()
                }
                is DeliActionState.Loading -> {
                    card.isClickable = false
                    pillContainer.show()
                    loadingAnimation.show()
                    pillIcon.hide()
                }
            }
        }
        // Runs after the visibility changes, so a pill or loader made visible here fades in from
        // its current alpha.
        updateStateAnimation(state, animated)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        disableParentClipping()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops running animators so their update callbacks no longer resize the card or change
        // alpha after detach.
        animators.values.forEach { it.cancel() }
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        // The card is the surface that takes clicks, so clickability and the click listener are
        // forwarded to it.
        viewBinding.card.isClickable = clickable
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        viewBinding.card.setOnClickListener(listener)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        with(viewBinding) {
            card.isEnabled = enabled
            // Disabling drops the shadow to zero, and enabling restores the configured elevation.
            // With no config yet, elevation is left as it is.
            currentUiConfig?.let { card.cardElevation = if (enabled) it.elevation else 0f }
            titleText.isEnabled = enabled
            subtitleText.isEnabled = enabled
            arrowIcon.isEnabled = enabled
            iconImage.isEnabled = enabled
            pillIcon.isEnabled = enabled
        }
    }

    /**
     * Установить конфигурацию оформления. Если параметр равен текущей конфигурации, то ничего не произойдет.
     */
    fun setUiConfig(config: DeliActionUiConfig) {
        if (currentUiConfig == config) return

        currentUiConfig = config
        with(viewBinding) {

            card.setCardBackgroundColor(config.backgroundColor)
            card.foreground = ContextCompat.getDrawable(context, config.foreground)

            titleText.setTextColor(config.textColor)
            // textSize holds pixels, read with getDimensionPixelSize in readAttributes, so the PX
            // unit avoids scaling it a second time.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize.toFloat())
            titleText.isAllCaps = config.capitalizeText
            subtitleText.setTextColor(config.subtitleColor)

            arrowIcon.imageTintList = config.arrowTint
            iconImage.imageTintList = config.iconTint

            loadingAnimation.setAnimation(config.animation)

            card.cardElevation = config.elevation

            arrowIcon.setImageResource(config.arrow)
            // Icon size and end margin are written to the icon's margin layout params.
            iconImage.layoutParams = (iconImage.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                width = config.iconSize
                height = config.iconSize
                marginEnd = config.iconMarginEnd
            }
        }
    }

    /**
     * Установить данные. Если параметр равен текущему значению, то ничего не произойдет.
     */
    fun setData(data: DeliActionData) {
        if (currentData == data) return

        currentData = data
        val sausage = data.sausage
        with(viewBinding) {
            titleText.text = sausage.title.buildSpanned()
            subtitleText.text = sausage.subtitle.buildSpanned()
            // A blank subtitle, such as the empty string readAttributes uses when none is given,
            // hides the subtitle row.
            subtitleText.visibleIf(sausage.subtitle.isNotBlank())
            arrowIcon.visibleIf(sausage.arrow)
            setIcon(sausage.icon)
            val hasIcon = sausage.icon !is Icon.None
            iconImage.visibleIf(hasIcon)
            sausageContainer.updateConstraints { set ->
                val bias = if (sausage.arrow) 0f else 0.5f
                set.setHorizontalBias(R.id.d, bias)
                set.setHorizontalBias(R.id.L, bias)
            }
            (sausage.arrow || hasIcon).let {
                // Text is centred only when the sausage has neither arrow nor icon. Otherwise it
                // starts at the leading edge, next to them.
                val horizontalGravity = if (it) Gravity.START else Gravity.CENTER_HORIZONTAL
                textContainer.setHorizontalGravity(horizontalGravity)
            }
        }

        val pill = data.pill
        with(viewBinding) {
            pillIcon.setImageResource(pill.iconId)
            // The pill tint is replaced only when the data carries one, so a null tint keeps
            // whatever tint the icon already had.
            pill.iconTintsId?.let {
                pillIcon.imageTintList = it
            }
        }
    }

    private fun setIcon(icon: Icon) {
        when (icon) {
            is Icon.Drawable -> viewBinding.iconImage.setImageResource(icon.resId)
            is Icon.Url -> ImageLoaderConfig.getLoader().load(viewBinding.iconImage, icon.url)
            is Icon.None -> viewBinding.iconImage.setImageResource(0)
        }
    }

    /**
     * Applies the styled config and data as side effects, then returns only the initial state for
     * init to show.
     */
    private fun readAttributes(array: TypedArray): DeliActionState {
        setUiConfig(
            DeliActionUiConfig(
                backgroundColor = array.getColorStateList(R.styleable.v0_z0),
                textColor = array.getColorStateList(R.styleable.v0_P0),
                textSize = array.getDimensionPixelSize(R.styleable.v0_Q0, defaultTextSize),
                capitalizeText = array.getBoolean(R.styleable.v0_O0, false),
                subtitleColor = array.getColorStateList(R.styleable.v0_M0),
                arrowTint = array.getColorStateList(R.styleable.v0_x0),
                iconTint = array.getColorStateList(R.styleable.v0_B0),
                animation = array.getResourceId(R.styleable.v0_J0, 0),
                foreground = array.getResourceId(R.styleable.v0_G0, 0),
                elevation = array.getDimension(R.styleable.v0_A0, 0f),
                arrow = array.getResourceId(R.styleable.v0_y0, R.drawable.n),
                iconSize = array.getDimensionPixelSize(R.styleable.v0_E0, dimen(DeliResourcesR.dimen.e)),
                iconMarginEnd = array.getDimensionPixelSize(R.styleable.v0_C0, dimen(DeliResourcesR.dimen.g)),
            ),
        )
        setData(
            DeliActionData(
                sausage = DeliActionData.Sausage(
                    title = array.getString(R.styleable.v0_N0) ?: "",
                    subtitle = array.getString(R.styleable.v0_L0) ?: "",
                    arrow = array.getBoolean(R.styleable.v0_w0, false),
                    icon = when {
                        // If both a drawable and a URL attribute are present, the drawable wins
                        // and the URL is ignored.
                        array.hasValue(R.styleable.v0_D0) -> Icon.Drawable(
                            array.getResourceId(R.styleable.v0_D0, 0),
                        )
                        array.hasValue(R.styleable.v0_F0) -> Icon.Url(array.getString(R.styleable.v0_F0) ?: "")
                        else -> Icon.None
                    },
                ),
                pill = DeliActionData.Pill(
                    iconId = array.getResourceId(R.styleable.v0_H0, R.drawable.o),
                    iconTintsId = array.getColorStateList(R.styleable.v0_I0),
                ),
            ),
        )
        // The state attribute maps 1 to Pill and 2 to Loading. Any other value, including an
        // absent attribute (read as 0), gives Sausage.
        return array.getInt(R.styleable.v0_K0, 0).let {
            when (it) {
                1 -> DeliActionState.Pill
                2 -> DeliActionState.Loading
                else -> DeliActionState.Sausage
            }
        }
    }

    private fun updateStateAnimation(state: DeliActionState, animated: Boolean) {
        // Pill and Loading shrink the card to pillSize with the large corner. Sausage stretches it
        // back to this view's own width with the small corner.
        val (newWidthValue, newCornerValue) = when (state) {
            is DeliActionState.Pill,
            DeliActionState.Loading,
            -> pillSize to cornerLarge
            is DeliActionState.Sausage -> width to cornerSmall
        }
        val newSausageAlphaValue = if (state is DeliActionState.Sausage) 1f else 0f
        val newPillAlphaValue = if (state is DeliActionState.Sausage) 0f else 1f

        // Everything running is cancelled first, and each new animation starts from the current
        // radius, width and alpha. A state change in the middle of a transition therefore reverses
        // smoothly instead of jumping.
        animators.values.forEach { it.cancel() }
        if (animated) {
            animators[ANIMATION_CORNERS] =
                animateFloat(viewBinding.card.radius, newCornerValue, animationDuration) {
                    viewBinding.card.radius = it
                }
            animators[ANIMATION_WIDTH] =
                animateFloat(viewBinding.card.width.toFloat(), newWidthValue.toFloat(), animationDuration) {
                    viewBinding.card.updateWidth(it.toInt())
                }
            animators[ANIMATION_SAUSAGE_ALPHA] =
                animateFloat(viewBinding.sausageContainer.alpha, newSausageAlphaValue, animationDuration) {
                    viewBinding.sausageContainer.applyAlpha(it)
                }
            animators[ANIMATION_PILL_ALPHA] =
                animateFloat(viewBinding.pillContainer.alpha, newPillAlphaValue, animationDuration) {
                    viewBinding.pillContainer.applyAlpha(it)
                }
        } else {
            with(viewBinding) {
                // Ширина ещё не измерена, пока она не больше нуля
                newWidthValue.takeIf { it > 0 }?.let { card.updateWidth(it) }
                card.radius = newCornerValue
                sausageContainer.applyAlpha(newSausageAlphaValue)
                pillContainer.applyAlpha(newPillAlphaValue)
            }
        }
    }

    /**
     * Corner radius used in the sausage state.
     */
    private fun defaultCornerRadius(): Float = Corner.radius16

    private fun computeAnimationDuration() = resources.getInteger(R.integer.a).toLong()

    private fun computeCornerLarge() = dimenFloat(DeliResourcesR.dimen.b)

    private fun computePillSize() = dimen(DeliResourcesR.dimen.f)

    private fun computeDefaultTextSize() = dimen(DeliResourcesR.dimen.o)

    private companion object {

        // Keys for the animators map, one per animated property.
        const val ANIMATION_WIDTH = "anim_width"
        const val ANIMATION_CORNERS = "anim_corners"
        const val ANIMATION_SAUSAGE_ALPHA = "anim_sausage_alpha"
        const val ANIMATION_PILL_ALPHA = "anim_pill_alpha"
    }
}
