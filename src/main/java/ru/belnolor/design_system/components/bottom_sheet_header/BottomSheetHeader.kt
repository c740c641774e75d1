/*
 * Collapsible bottom-sheet header built on a custom AppBarLayout. For the title, subtitle, icon
 * and illustration, setData shows real content, a skeleton stub or nothing; it also sets the close
 * chip, divider and backgrounds. When attached inside a CoordinatorLayout, the header installs a
 * BottomSheetHeaderBehavior and an offset listener, and both feed setOffset, which shifts child
 * views and refreshes the divider alpha. The behavior's current offset also answers canScroll and
 * isExpanded, while attachSheetBehavior hands in the sheet behavior that the header behavior reads
 * on demand.
 */
package ru.belnolor.design_system.components.bottom_sheet_header

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.math.abs
import kotlin.math.max
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.bottom_sheet_header.behavior.BottomSheetHeaderBehavior
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderDivider
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderIcon
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderIllustration
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.databinding.ComponentBottomSheetHeaderBinding
import ru.belnolor.design_system.databinding.ComponentBottomSheetHeaderContentBinding
import ru.belnolor.design_system.extensions.applyAnimation
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applySize
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.doOnHeightChanged
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.initAnimationLoader
import ru.belnolor.util.android.extensions.initImageLoader
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.sdk.appbar.AppBarLayout
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.buildDrawable
import ru.belnolor.util.android.utils.sheet.SheetBehavior
import ru.belnolor.util.android.utils.sheet.SheetHeader

class BottomSheetHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ru.belnolor.util.android.sdk.appbar.AppBarLayout(context, attrs), SheetHeader {
    /**
     * Inflates the layout before any binding is read, since both bindings look up views inside it;
     * the transparent background, null outline provider and zero elevation keep the app bar from
     * drawing its own fill or shadow.
     */
    init {
        inflateLayout(R.layout.component_bottom_sheet_header)
        initImageLoader()
        initAnimationLoader()
        setBackgroundColor(Color.TRANSPARENT)
        outlineProvider = null
        elevation = 0f
    }

    private val viewBinding by viewBinding(ComponentBottomSheetHeaderBinding::bind)

    private val contentBinding by viewBinding(
        ComponentBottomSheetHeaderContentBinding::bind,
        R.id.bottom_sheet_header_content
    )

    /**
     * Added to the content height to form the scroll container's minimum height; replaced by
     * minimalAdditionHeight on each setData.
     */
    private var extraHeight = Dimens.defaultSize
    private var rightChipClickListener: (() -> Unit)? = null
    /**
     * Null until attachSheetBehavior; the header behavior reads it through a provider lambda, so a
     * later attach is still seen.
     */
    private var sheetBehavior: SheetBehavior? = null
    /**
     * Divider mode from the last setData; while it is null the divider alpha is 0.
     */
    private var divider: BottomSheetHeaderDivider? = null

    /**
     * Its providers are lambdas, so the behavior reads the current sheet behavior and images area
     * height at each use, not values captured when it was created.
     */
    private val headerBehavior by lazy {
        BottomSheetHeaderBehavior(
            headerProvider = { this },
            firstStepHeightProvider = { imagesAreaHeight },
            sheetBehaviorProvider = { sheetBehavior },
            onOffsetChanged = { setOffset(it) }
        )
    }

    /**
     * A single listener instance, so the object added on attach is the same one removed on detach.
     */
    private val offsetChangeListener by lazy {
        AppBarLayout.OnOffsetChangedListener { _, verticalOffset -> setOffset(verticalOffset) }
    }

    /**
     * Clamped so it is never negative; before layout the height is 0, and setOffset then treats
     * the whole offset as lying beyond the images area.
     */
    private val imagesAreaHeight: Int
        get() = max(0, contentBinding.imagesArea.height)

    val view: View
        get() = this

    /**
     * After this call the container holds only the given view.
     */
    fun setExtraView(view: View) {
        contentBinding.extraViewContainer.apply {
            removeAllViews()
            addView(view)
        }
    }

    val extraViewContainer: View
        get() = contentBinding.extraViewContainer

    /**
     * Value fills the real view and hides its stub, Stub hides the real view and shows its
     * skeleton stub, null hides both; the divider alpha and minimum height are recomputed at the
     * end.
     */
    fun setData(data: BottomSheetHeaderData) {
        when (val title = data.title) {
            is BottomSheetHeaderText.Value -> {
                contentBinding.title.applyText(title.text)
                contentBinding.title.show()
                contentBinding.titleStub.hide()
            }
            is BottomSheetHeaderText.Stub -> {
                contentBinding.title.hide()
                contentBinding.titleStub.show()
            }
            null -> {
                contentBinding.title.hide()
                contentBinding.titleStub.hide()
            }
        }
        when (val subtitle = data.subtitle) {
            is BottomSheetHeaderText.Value -> {
                contentBinding.subtitle.applyText(subtitle.text)
                contentBinding.subtitleStub.hide()
            }
            is BottomSheetHeaderText.Stub -> {
                contentBinding.subtitle.hide()
                contentBinding.subtitleStub.show()
            }
            null -> {
                contentBinding.subtitle.hide()
                contentBinding.subtitleStub.hide()
            }
        }
        when (val icon = data.icon) {
            is BottomSheetHeaderIcon.Value -> {
                contentBinding.icon.applyIcon(icon.image)
                contentBinding.iconStub.hide()
            }
            is BottomSheetHeaderIcon.Stub -> {
                contentBinding.icon.hide()
                contentBinding.iconStub.show()
            }
            null -> {
                contentBinding.icon.hide()
                contentBinding.iconStub.hide()
            }
        }
        // An image illustration shows its container only if the image has content, an animation
        // only if it has a source, so an empty value leaves the area hidden.
        when (val illustration = data.illustration) {
            is BottomSheetHeaderIllustration.Value -> {
                when (val icon = illustration.icon) {
                    is ComponentIcon.Image -> {
                        contentBinding.illustrationImage.applySize(illustration.size)
                        contentBinding.illustrationImage.applyIcon(icon)
                        contentBinding.illustrationStub.hide()
                        contentBinding.illustrationAnimation.hide()
                        contentBinding.illustrationContainer.setVisible(icon.hasContent())
                    }
                    is ComponentIcon.Animation -> {
                        contentBinding.illustrationAnimation.applySize(illustration.size)
                        contentBinding.illustrationAnimation.applyAnimation(icon)
                        contentBinding.illustrationStub.hide()
                        contentBinding.illustrationImage.hide()
                        contentBinding.illustrationContainer.setVisible(icon.hasSource())
                    }
                }
            }
            is BottomSheetHeaderIllustration.Stub -> {
                contentBinding.illustrationContainer.hide()
                contentBinding.illustrationImage.hide()
                contentBinding.illustrationAnimation.hide()
                contentBinding.illustrationStub.applySize(illustration.size)
                contentBinding.illustrationStub.show()
            }
            null -> {
                contentBinding.illustrationImage.hide()
                contentBinding.illustrationAnimation.hide()
                contentBinding.illustrationStub.hide()
                contentBinding.illustrationContainer.hide()
            }
        }
        contentBinding.contentContainer.background = buildDrawable(params = data.style.drawableParams)
        contentBinding.headerBackground.background = buildDrawable(params = data.style.drawableParams)
        // The chip's clicks go to the listener from setRightChipClickListener, wired in
        // onAttachedToWindow.
        contentBinding.rightChip.setVisible(data.chipClose != null)
        data.chipClose?.let { contentBinding.rightChip.setData(it) }
        // Store the mode first, because updateDividerAlpha reads the field rather than a
        // parameter.
        divider = data.divider
        updateDividerAlpha()
        // Set before the height observer runs, so the next height change uses the new value.
        extraHeight = data.minimalAdditionHeight
        observeContentHeight(contentBinding)
    }

    private fun onRightChipClick(v: View) {
        rightChipClickListener?.invoke()
    }

    fun setRightChipClickListener(listener: () -> Unit) {
        rightChipClickListener = listener
    }

    /**
     * The sheet may scroll only while the header is fully expanded, at offset 0; any collapse
     * makes this false.
     */
    override val canScroll: Boolean
        get() = isExpanded()

    fun isExpanded(): Boolean {
        return headerBehavior.currentOffset() == 0
    }

    /**
     * Safe to call before or after attach as far as ordering goes, since the header behavior reads
     * this field through its provider at use time.
     */
    fun attachSheetBehavior(behavior: SheetBehavior) {
        sheetBehavior = behavior
    }

    fun snap() {
        headerBehavior.snapToStep()
    }

    fun setFullHeight(isFullHeight: Boolean) {
        viewBinding.scrollContainer.updateLayoutParams<AppBarLayout.LayoutParams> {
            // 3 lets the container scroll and collapse, 0 keeps it fixed
            scrollFlags = if (isFullHeight) 3 else 0
        }
    }

    /**
     * Re-registers the height observer and chip click on each attach; the behavior and offset
     * listener go in only when the parent is a CoordinatorLayout, because only its layout params
     * carry a behavior.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeContentHeight(contentBinding)

        contentBinding.rightChip.setOnClickListener(::onRightChipClick)
        applyBackgrounds()
        if (parent is CoordinatorLayout) {
            updateLayoutParams<CoordinatorLayout.LayoutParams> {
                this.behavior = headerBehavior
            }
            addOnOffsetChangedListener(offsetChangeListener)
        }
    }

    /**
     * Mirrors onAttachedToWindow: clears the behavior and removes the same listener instance, so a
     * detached header stops getting offsets.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (parent is CoordinatorLayout) {
            updateLayoutParams<CoordinatorLayout.LayoutParams> {
                this.behavior = null
            }
            removeOnOffsetChangedListener(offsetChangeListener)
        }
    }

    /**
     * Gives each stub a skeleton-coloured rounded background: the title and subtitle stubs use
     * their own radii, and the icon and illustration stubs use Dimens.defaultSize as the radius.
     */
    private fun applyBackgrounds() {
        val paramsMain = DrawableParams(
            defaultColor = R.color.skeleton,
            corners = DrawableCorners(Dimens.titleStubRadius)
        )
        contentBinding.titleStub.background = buildDrawable(params = paramsMain)

        val topParams = DrawableParams(
            defaultColor = R.color.skeleton,
            corners = DrawableCorners(Dimens.subtitleStubRadius)
        )
        contentBinding.subtitleStub.background = buildDrawable(params = topParams)
        val paramsLeftIcon = DrawableParams(
            defaultColor = R.color.skeleton,
            corners = DrawableCorners(Dimens.defaultSize.toFloat())
        )

        contentBinding.iconStub.background = buildDrawable(params = paramsLeftIcon)

        val paramsIllustrationBackground = DrawableParams(
            defaultColor = R.color.skeleton,
            corners = DrawableCorners(Dimens.defaultSize.toFloat())
        )

        contentBinding.illustrationStub.background = buildDrawable(params = paramsIllustrationBackground)
    }

    /**
     * Each content height change sets the scroll container's minimum height to that height plus
     * extraHeight, e.g. content 120 and extraHeight 16 give 136.
     */
    private fun observeContentHeight(binding: ComponentBottomSheetHeaderContentBinding) {
        binding.contentContainer.doOnHeightChanged {
            viewBinding.scrollContainer.minimumHeight = it + extraHeight
        }
    }

    /**
     * With imagesAreaHeight 100 and offset -150, alphaProgress is 150 and extraProgress is 50, so
     * the chip is translated by 150 and the title, extra view and content by 50; at offset -80
     * only the chip moves. The abs call makes the offset's sign irrelevant.
     */
    private fun setOffset(offset: Int) {
        val alphaProgress = abs(offset.toFloat())
        val extraProgress = if (alphaProgress < imagesAreaHeight) {
            0f
        } else {
            alphaProgress - imagesAreaHeight
        }
        contentBinding.rightChip.translationY = alphaProgress
        contentBinding.title.translationY = extraProgress
        contentBinding.extraViewContainer.translationY = extraProgress
        contentBinding.contentContainer.translationY = extraProgress

        updateDividerAlpha()
    }

    private fun updateDividerAlpha() {
        // Visible is always opaque; any other mode, including null, gives 0.
        val alpha = when (val divider = divider) {
            is BottomSheetHeaderDivider.Visible -> 1f
            // fades the divider in while scrolling from the images area to the full scroll range
            is BottomSheetHeaderDivider.VisibleWhenCollapsed -> run {
                // Uses the behavior's offset rather than the value passed to setOffset, so setData
                // can call this too.
                val currentOffset = abs(headerBehavior.currentOffset()).toFloat()
                val minOffset = imagesAreaHeight.toFloat()
                val maxOffset = totalScrollRange.toFloat()
                // Linear fade between the two offsets: with images area 100, scroll range 300 and
                // offset 200, the alpha is |100 - 200| / 200 = 0.5.
                when {
                    currentOffset <= minOffset -> 0f
                    currentOffset >= maxOffset -> 1f
                    else -> (minOffset - currentOffset)
                            .let { abs(it / (maxOffset - minOffset)) }
                }
            }
            else -> 0f
        }
        contentBinding.divider.alpha = alpha
    }

    private companion object
}
