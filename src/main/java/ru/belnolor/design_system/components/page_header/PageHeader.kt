/*
 * Collapsing app bar header. It inflates its layout, reads a title, right icon and background
 * color from XML, and renders PageHeaderData into titles, chips, background and dividers. On
 * attach it installs PageHeaderBehavior and an offset listener. Both feed applyOffset, which
 * stores the offset in the behavior and calls setOffset to move the head and cross-fade the
 * expanded and collapsed content. The scroll flags on scrollContainer depend on whether
 * extraContainer has children and on the scrollable flag, and are recomputed when those children
 * change. Detach removes the hierarchy listener, the offset listener and the behavior.
 */
package ru.belnolor.design_system.components.page_header

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import com.google.android.material.appbar.AppBarLayout
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.components.chip_32.Chip32Style
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.databinding.ComponentPageHeaderBinding
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.design_system.extensions.applyViewHeight
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.extensions.doOnHeightChanged
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.withStyledAttributes
import kotlin.math.abs
import kotlin.math.min

open class PageHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppBarLayout(context, attrs) {

    /**
     * Initializers run in declaration order, so the layout is inflated here before the edit-mode
     * branch below binds it eagerly.
     */
    init {
        inflate(R.layout.component_page_header)
    }

    private val viewBindingDelegate: ViewBindingProperty<PageHeader, ComponentPageHeaderBinding> =
        when {
            // In the layout editor the binding is made at once; at runtime it is made on first
            // access.
            isInEditMode -> EagerViewBindingProperty(ComponentPageHeaderBinding.bind(this))
            else -> LazyViewBindingProperty(emptyVbCallback()) { ComponentPageHeaderBinding.bind(it) }
        }
    private val viewBinding by viewBindingDelegate

    /**
     * Receives the new head container height, after scrollContainer's minimum height has been set
     * to match it.
     */
    var onHeadHeightChanged: ((Int) -> Unit)? = null

    /**
     * Template for the back chip, with an empty title and a back icon. setLeftButton copies it
     * with only the style replaced.
     */
    private val leftChipData = Chip32Data(
        style = Chip32Style.createDefault(),
        title = ComponentText(),
        iconEnd = ComponentIcon.Image.Drawable(R.drawable.ic_back),
        enabled = true,
    )
    private val rightChipData = Chip32Data(
        style = Chip32Style.createDefault(),
        title = ComponentText(),
        iconEnd = null,
        enabled = true,
    )

    /**
     * This must follow both chip templates: applyStyledAttributes calls setData, which copies
     * leftChipData and rightChipData, and those would not be set yet if this block ran earlier.
     */
    init {
        withStyledAttributes(attrs, R.styleable.PageHeader) {
            applyStyledAttributes()
        }
    }

    /**
     * These are created on first use. Because one offset listener instance is kept,
     * removeOnOffsetChangedListener removes exactly the listener that was added.
     */
    private val offsetChangeListener by lazy { createOffsetChangeListener() }
    private val pageHeaderBehavior by lazy(::createPageHeaderBehavior)
    private val extraChildrenListener by lazy { createExtraChildrenListener() }

    private var scrollable = true

    /**
     * This is the scroll distance over which the head collapses, not counting extraContainer. For
     * example, a range of 300 with an extra height of 80 gives 220.
     */
    private val totalOffset: Int
        get() = totalScrollRange - viewBinding.extraContainer.height

    /**
     * Scroll flags are refreshed first so they match the current extra children. The null outline
     * and zero elevation remove the app bar shadow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateLeftChipLayoutParams()
        val lp = layoutParams as? CoordinatorLayout.LayoutParams
        outlineProvider = null
        elevation = 0f

        with(viewBinding) {
            headContainer.doOnHeightChanged(::onHeightChanged)
            leftChip.setData(leftChipData)
            extraContainer.setOnHierarchyChangeListener(extraChildrenListener)
        }

        addOnOffsetChangedListener(offsetChangeListener)
        // The behavior is installed only when the parent is a CoordinatorLayout; otherwise lp is
        // null and this step is skipped.
        lp?.behavior = pageHeaderBehavior
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewBinding.extraContainer.setOnHierarchyChangeListener(null)
        removeOnOffsetChangedListener(offsetChangeListener)
        val lp = layoutParams as? CoordinatorLayout.LayoutParams
        lp?.behavior = null
    }

    /**
     * Animates to the nearest of the behavior's stops.
     */
    fun snap() {
        pageHeaderBehavior.snapToNearestStop()
    }

    /**
     * Zero or positive scroll is ignored. Otherwise the result is capped at -totalOffset: with an
     * offset of -50, a scroll of -30 and a totalOffset of 220, min(-20, -220) gives -220.
     */
    fun scrollHeader(scroll: Int) {
        if (scroll < 0) {
            applyOffset(min(pageHeaderBehavior.topAndBottomOffset - scroll, -totalOffset))
        }
    }

    fun setData(data: PageHeaderData) {
        with(viewBinding) {
            expandedTitle.applyText(data.title?.expanded)
            collapsedTitle.applyText(data.title?.collapsing)
            setLeftButton(data.leftButton)
            setRightButton(data.rightButton)
            setBackground(data.background)
            divider.setVisible(data.isDividerEnabled)
        }
    }

    /**
     * Both removeAllViews and addView fire the hierarchy listener while attached, so the scroll
     * flags follow the new content.
     */
    fun setExtraView(view: View) {
        with(viewBinding.extraContainer) {
            removeAllViews()
            addView(view)
        }
    }

    fun setLeftChipClickListener(onClick: () -> Unit) {
        viewBinding.leftChip.setOnClickListener { onClick() }
    }

    fun setRightChipClickListener(onClick: () -> Unit) {
        viewBinding.rightChip.setOnClickListener { onClick() }
    }

    /**
     * The flag only matters while extraContainer is empty, because the extra-children branch takes
     * precedence.
     */
    fun setScrollable(scrollable: Boolean) {
        this.scrollable = scrollable
        updateLeftChipLayoutParams()
    }

    /**
     * Only top padding is applied; the other sides are reset to 0.
     */
    fun setTopInsets(topInsets: Int) {
        viewBinding.headContainer.setPadding(0, topInsets, 0, 0)
    }

    /**
     * A value of -1 marks an attribute that was not set. A missing rightIcon gives a null right
     * button, which hides the chip, and a missing backgroundColor falls back in setBackground.
     */
    private fun TypedArray.applyStyledAttributes() {
        val data = PageHeaderData(
            title = PageHeaderData.Title(
                default = getString(R.styleable.PageHeader_title).orEmpty().toComponentText()
            ),
            rightButton = getResourceId(R.styleable.PageHeader_rightIcon, -1)
                .takeIf { it != -1 }
                ?.let {
                    PageHeaderData.RightButton(
                        icon = ComponentIcon.Image.Drawable(it)
                    )
                },
            background = PageHeaderData.Background(
                color = getResourceId(R.styleable.PageHeader_backgroundColor, -1)
            )
        )
        setData(data)
    }

    private fun setBackground(background: PageHeaderData.Background) {
        with(viewBinding) {
            backgroundImage.applyViewHeight(background.imageHeightMode)
            backgroundImage.applyIcon(
                icon = background.image,
                transformations = background.imageTransformations,
            )
            // The same color is applied to the header and to headContainer.
            val defaultColor = if (background.color != -1) background.color else R.color.default_background
            setBackgroundResource(defaultColor)
            headContainer.setBackgroundResource(defaultColor)
        }
    }

    /**
     * A null button hides the chip. Otherwise the back icon is kept and only the style changes.
     */
    private fun setLeftButton(leftButton: PageHeaderData.LeftButton?) {
        with(viewBinding) {
            if (leftButton != null) {
                leftChip.show()
                leftChip.setData(
                    leftChipData.copy(style = leftButton.style)
                )
            } else {
                leftChip.hide()
            }
        }
    }

    private fun setRightButton(rightButton: PageHeaderData.RightButton?) {
        with(viewBinding) {
            // The chip is shown only when an icon is present; a null button or a null icon hides
            // it.
            if (rightButton?.icon != null) {
                rightChip.show()
                rightChip.setData(
                    rightChipData.copy(
                        style = rightButton.style,
                        iconEnd = rightButton.icon,
                        iconEndLoading = rightButton.isLoading,
                    )
                )
            } else {
                rightChip.hide()
            }
        }
    }

    /**
     * ratioHidden is |offset| / totalOffset clamped to 0..1. For example, an offset of -110 with a
     * totalOffset of 220 gives 0.5, so the expanded title and background are at half alpha and the
     * collapsed title is at half. A zero offset returns 0 before any division.
     */
    private fun setOffset(verticalOffset: Int) {
        val totalOffset = totalOffset
        val ratioHidden = abs(verticalOffset.toFloat()).let {
            when {
                it <= 0f -> 0f
                it >= totalOffset -> 1f
                else -> it / totalOffset
            }
        }

        // Shifting the head down by the distance the bar has moved up keeps it visually pinned.
        // The expanded title starts moving only after its own height: with a height of 60 and an
        // offset of -100 it moves 40.
        val translationY = abs(verticalOffset.toFloat())
        val transitionMargin = viewBinding.expandedTitle.height
        val titleTranslation =
            if (translationY < transitionMargin) 0f else translationY - transitionMargin

        viewBinding.headContainer.translationY = translationY
        viewBinding.expandedTitle.translationY = titleTranslation
        val alpha = 1 - ratioHidden
        viewBinding.expandedTitle.alpha = alpha
        viewBinding.backgroundImage.alpha = alpha
        viewBinding.collapsedTitle.alpha = ratioHidden

        // With extra content the main divider stays hidden, and extraDivider fades in over the
        // last extraContainer.height pixels. For a range of 300 and an extra height of 80, offsets
        // up to 220 give 0, 300 or more gives 1, and 260 gives |(220-260)/80| = 0.5.
        if (viewBinding.extraContainer.childCount > 0) {
            viewBinding.divider.alpha = 0f
            viewBinding.extraDivider.alpha = when {
                abs(verticalOffset) <= totalScrollRange - viewBinding.extraContainer.height -> 0.0f
                abs(verticalOffset) >= totalScrollRange -> 1.0f
                else -> abs((totalScrollRange - viewBinding.extraContainer.height - translationY) / viewBinding.extraContainer.height)
            }
        } else {
            viewBinding.divider.alpha = ratioHidden
            viewBinding.extraDivider.alpha = 0f
        }
    }

    /**
     * Extra content gives scroll and exit-until-collapsed without snap. A scrollable header also
     * snaps. Otherwise a value of 0 keeps the header fixed. Reassigning layoutParams makes the new
     * flags take effect.
     */
    private fun updateLeftChipLayoutParams() = with(viewBinding) {
        val layoutParams = scrollContainer.layoutParams as AppBarLayout.LayoutParams
        layoutParams.scrollFlags = when {
            extraContainer.childCount > 0 -> {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            }
            scrollable -> {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
            else -> 0
        }
        scrollContainer.layoutParams = layoutParams
    }

    /**
     * With exit-until-collapsed, this minimum height makes the container stop collapsing at the
     * head's height.
     */
    private fun onHeightChanged(height: Int) = with(viewBinding) {
        scrollContainer.minimumHeight = height
        onHeadHeightChanged?.invoke(height)
    }

    private fun createExtraChildrenListener() =
        object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                updateLeftChipLayoutParams()
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                updateLeftChipLayoutParams()
            }
        }

    /**
     * The first stop is the expanded title's height and the last is the total scroll range. The
     * behavior's animation frames go back through applyOffset.
     */
    private fun createPageHeaderBehavior() =
        PageHeaderBehavior(
            firstStepHeightProvider = viewBinding.expandedTitle::getHeight,
            totalScrollRangeProvider = ::getTotalScrollRange,
            onOffsetChanged = ::applyOffset,
        )

    private fun createOffsetChangeListener() =
        OnOffsetChangedListener { _, verticalOffset ->
            applyOffset(verticalOffset)
        }

    /**
     * Every offset source, whether the listener, the animation or scrollHeader, passes through
     * here, so the stored offset and the visuals stay in step.
     */
    private fun applyOffset(offsetY: Int) {
        pageHeaderBehavior.setTopAndBottomOffset(offsetY)
        setOffset(offsetY)
    }
}
