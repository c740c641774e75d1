/*
 * An abstract list row built on SectionItem with the view_list_item layout. It sends title,
 * secondary title and subtitle text, colors, styles and badges on to the nested primary-info view,
 * and it sets the left icon, primary badge and secondary-info slot on its own children. During
 * construction it reads the ListItem styleable attributes into a ListItemUiConfig, then applies
 * each value through the same public setters that callers use. Each color, style and spacing
 * setter resolves its argument in order: the explicit value, then the stored uiConfig value, then
 * a built-in default. The black, jungle mint and 24-size defaults are created lazily.
 */
package ru.belnolor.deli_ui_kit.list_item

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintSet
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_ui_kit.R
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.base.setIcon
import ru.belnolor.deli_ui_kit.button.ActionButtonBubble
import ru.belnolor.deli_ui_kit.databinding.ViewListItemBinding
import ru.belnolor.util.android.extensions.getColorCompat
import ru.belnolor.util.android.extensions.getDimenPixelSize
import ru.belnolor.util.android.extensions.initImageLoader
import ru.belnolor.util.android.extensions.withStyledAttributes
import ru.belnolor.util.android.extensions.view.updateConstraints

abstract class ListItem(
    context: Context,
    attrs: AttributeSet?,
) : SectionItem(context, attrs, R.layout.view_list_item) {

    companion object;

    private val viewBinding: ViewListItemBinding
        by viewBinding(ViewListItemBinding::bind)

    /**
     * Each default is built once, on first access, and then reused for the life of the view.
     */
    private val colorBlackLazy = lazy { createColorBlack() }
    private val colorJungleMintLazy = lazy { createColorJungleMint() }
    private val size24Lazy = lazy { createSize24() }
    /**
     * Stays null until applyStyleAttributes runs. After that, setters called with null fall back
     * to it, so passing null restores the XML value instead of clearing it. It must be declared
     * above the init block, because Kotlin runs property initializers and init blocks in source
     * order; a later declaration would reset it to null after init had set it.
     */
    private var uiConfig: ListItemUiConfig? = null

    init {
        initImageLoader()
        // Widget_ListItem is passed as the default style resource, so any attribute not set on the
        // view comes from that style.
        withStyledAttributes(attrs, R.styleable.ListItem, 0, R.style.Widget_ListItem) {
            applyStyleAttributes(it)
        }
    }

    /**
     * Empties the container before adding, so it holds exactly the last view passed. As with any
     * addView, the view must not already have a parent.
     */
    protected fun setListItemSecondaryInfo(view: View) {
        viewBinding.secondaryInfoContainer.run {
            removeAllViews()
            addView(view)
        }
    }

    /**
     * Dispatches on the sealed position. ExternalEnd goes to clearExternalBadges, while the two
     * primary positions empty containers inside the primary-info view.
     */
    fun clearBadges(position: ListItemBadgePosition) {
        when (position) {
            ListItemBadgePosition.ExternalEnd -> clearExternalBadges()
            ListItemBadgePosition.SubTitlePrimary ->
                viewBinding.primaryInfo.clearSubTitleBadges()
            ListItemBadgePosition.TitlePrimary ->
                viewBinding.primaryInfo.clearTitleBadges()
        }
    }

    /**
     * For the two primary positions the view is appended without clearing anything. Repeated calls
     * therefore stack badges until clearBadges is called for that position.
     */
    fun setBadgesView(
        badgesView: View,
        position: ListItemBadgePosition,
    ) {
        when (position) {
            ListItemBadgePosition.ExternalEnd -> setExternalBadgesView(badgesView)
            ListItemBadgePosition.SubTitlePrimary ->
                viewBinding.primaryInfo.setSubTitleBadgesView(badgesView)
            ListItemBadgePosition.TitlePrimary ->
                viewBinding.primaryInfo.setTitleBadgesView(badgesView)
        }
    }

    /**
     * allowHtml defaults to true, so text goes through buildSpanned unless the caller opts out.
     * Blank text hides the view; the title setters below work the same way.
     */
    fun setSubTitleText(
        text: CharSequence,
        allowHtml: Boolean = true,
    ) = viewBinding.primaryInfo.setSubTitleText(text, allowHtml)

    fun setTitleText(
        text: CharSequence,
        allowHtml: Boolean = true,
    ) = viewBinding.primaryInfo.setTitleText(text, allowHtml)

    fun setTitleSecondaryText(
        text: CharSequence,
        allowHtml: Boolean = true,
    ) = viewBinding.primaryInfo.setTitleSecondaryText(text, allowHtml)

    fun setLeftIcon(icon: Icon?) = viewBinding.leftIcon.setIcon(icon)

    /**
     * A null list removes the tint. Unlike the text color setters, there is no fallback to
     * uiConfig here.
     */
    fun setLeftIconColor(colorStateList: ColorStateList?) {
        viewBinding.leftIcon.imageTintList = colorStateList
    }

    /**
     * The default color is passed as a lambda, so the black ColorStateList is only created if bind
     * invokes it.
     */
    fun setPrimaryBadge(badge: ActionButtonBubble?) =
        viewBinding.primaryBadge.bind(badge) { colorBlackLazy.value.defaultColor }

    /**
     * Sets equal top and bottom padding in pixels and keeps the current left and right padding.
     */
    fun setPrimaryInfoVerticalPadding(padding: Int) =
        viewBinding.primaryInfo.run {
            setPadding(paddingLeft, padding, paddingRight, padding)
        }

    /**
     * Edits the root constraints so that secondary_view moves along its vertical constraints: 0
     * pins it to the top, 0.5 centers it, and 1 pins it to the bottom.
     */
    fun setSecondaryViewVerticalBias(
        bias: Float,
    ) = root.updateConstraints { applySecondaryViewBias(bias, it) }

    private fun applySecondaryViewBias(
        bias: Float,
        constraintSet: ConstraintSet,
    ) = constraintSet.setVerticalBias(R.id.secondary_view, bias)

    fun setSubTitleClickListener(
        listener: (() -> Unit)?,
    ) = viewBinding.primaryInfo.setSubTitleClickListener(listener)

    /**
     * Example: with a null argument and no subTitleColor in XML, the chain ends at black. With a
     * subTitleColor in XML, null restores that color.
     */
    fun setSubTitleColor(
        textColor: ColorStateList?,
    ) = viewBinding.primaryInfo.setSubTitleColor(
        textColor ?: uiConfig?.subTitleColor ?: colorBlackLazy.value
    )

    fun setSubTitleIcon(
        icon: Icon?,
    ) = viewBinding.primaryInfo.setSubTitleIcon(icon)

    /**
     * Link colors fall back to jungle mint, not black.
     */
    fun setSubTitleLinkColor(
        textColor: ColorStateList?,
    ) = viewBinding.primaryInfo.setSubTitleLinkColor(
        textColor ?: uiConfig?.subTitleLinkColor ?: colorJungleMintLazy.value
    )

    /**
     * uiConfig always stores a number here because the attribute defaults to 0. The final 0 is
     * therefore only reached while uiConfig is still null.
     */
    fun setSubTitleSpacing(
        space: Int?,
    ) = viewBinding.primaryInfo.setSubTitleSpacing(
        space ?: uiConfig?.subTitleSpacing ?: 0
    )

    // A style of -1 means the attribute was not set, so the default style is used
    fun setSubTitleStyle(
        @StyleRes textAppearance: Int?,
    ) = viewBinding.primaryInfo.setSubTitleStyle(
        textAppearance
            ?: uiConfig?.subTitleStyle?.takeIf { it != -1 } ?:
            ru.belnolor.deli_resources.R.style.TextAppearance_ListItem_SubTitle
    )

    fun setTitleColor(
        textColor: ColorStateList?,
    ) = viewBinding.primaryInfo.setTitleColor(
        textColor ?: uiConfig?.titleColor ?: colorBlackLazy.value
    )

    fun setTitleLinkColor(
        textColor: ColorStateList?,
    ) = viewBinding.primaryInfo.setTitleLinkColor(
        textColor ?: uiConfig?.titleLinkColor ?: colorJungleMintLazy.value
    )

    fun setTitleSecondaryColor(
        textColor: ColorStateList?,
    ) = viewBinding.primaryInfo.setTitleSecondaryColor(
        textColor ?: uiConfig?.titleSecondaryColor ?: colorBlackLazy.value
    )

    fun setTitleSecondaryStyle(
        @StyleRes textAppearance: Int?,
    ) = viewBinding.primaryInfo.setTitleSecondaryStyle(
        textAppearance ?:
            uiConfig?.titleSecondaryStyle?.takeIf { it != -1 } ?:
            ru.belnolor.deli_resources.R.style.TextAppearance_ListItem_TitleSecondary
    )

    /**
     * Example: if titleStyle is not set in XML it reads as -1, takeIf turns that into null, and
     * TextAppearance_ListItem_Title is applied.
     */
    fun setTitleStyle(
        @StyleRes textAppearance: Int?,
    ) = viewBinding.primaryInfo.setTitleStyle(
        textAppearance ?: uiConfig?.titleStyle?.takeIf { it != -1 }
            ?: ru.belnolor.deli_resources.R.style.TextAppearance_ListItem_Title
    )

    /**
     * uiConfig must be assigned before the setters run, because each setter receives the config
     * value or null and on null reads uiConfig again for its fallback. Passing the config value
     * and passing null therefore give the same result.
     */
    private fun applyStyleAttributes(
        array: TypedArray,
    ) {
        // A missing style attribute yields -1; every use filters it out with takeIf before it
        // reaches a setter.
        val titleStyle: Int = array.getResourceId(R.styleable.ListItem_titleStyle, -1)
        val titleSecondaryStyle: Int = array.getResourceId(R.styleable.ListItem_titleSecondaryStyle, -1)
        val subTitleStyle: Int = array.getResourceId(R.styleable.ListItem_subTitleStyle, -1)

        val titleColor: ColorStateList? = array.getColorStateList(R.styleable.ListItem_titleColor)
        val titleSecondaryColor: ColorStateList? = array.getColorStateList(R.styleable.ListItem_titleSecondaryColor)
        val subTitleColor: ColorStateList? = array.getColorStateList(R.styleable.ListItem_subTitleColor)

        // A missing spacing attribute gives 0 pixels.
        val subTitleSpacing: Int = array.getDimensionPixelSize(R.styleable.ListItem_subTitleSpacing, 0)

        val leftIconColor: ColorStateList? = array.getColorStateList(R.styleable.ListItem_leftIconColor)
        val titleLinkColor: ColorStateList? = array.getColorStateList(R.styleable.ListItem_titleLinkColor)
        val subTitleLinkColor: ColorStateList? = array.getColorStateList(R.styleable.ListItem_subTitleLinkColor)

        uiConfig = ListItemUiConfig(
            titleStyle = titleStyle,
            titleSecondaryStyle = titleSecondaryStyle,
            subTitleStyle = subTitleStyle,
            titleColor = titleColor,
            titleSecondaryColor = titleSecondaryColor,
            subTitleColor = subTitleColor,
            subTitleSpacing = subTitleSpacing,
            leftIconColor = leftIconColor,
            subTitleLinkColor = subTitleLinkColor,
            titleLinkColor = titleLinkColor,
        )

        // A missing string becomes empty, which hides that text view.
        setTitleText(
            text = array.getString(R.styleable.ListItem_title).orEmpty()
        )
        setTitleStyle(
            textAppearance = uiConfig?.titleStyle?.takeIf { it != -1 }
        )
        setTitleColor(
            textColor = uiConfig?.titleColor
        )
        setTitleLinkColor(
            textColor = uiConfig?.titleLinkColor
        )

        setTitleSecondaryText(
            text = array.getString(R.styleable.ListItem_titleSecondary).orEmpty()
        )
        setTitleSecondaryStyle(
            textAppearance = uiConfig?.titleSecondaryStyle?.takeIf { it != -1 }
        )
        setTitleSecondaryColor(
            textColor = uiConfig?.titleSecondaryColor
        )

        setSubTitleText(
            text = array.getString(R.styleable.ListItem_subTitle).orEmpty()
        )
        setSubTitleStyle(
            textAppearance = uiConfig?.subTitleStyle?.takeIf { it != -1 }
        )
        setSubTitleSpacing(
            space = uiConfig?.subTitleSpacing
        )
        setSubTitleColor(
            textColor = uiConfig?.subTitleColor
        )
        setSubTitleLinkColor(
            textColor = uiConfig?.subTitleLinkColor
        )

        // A missing leftIcon attribute gives resource id 0. The Drawable icon is still built and
        // passed on, sized from size_24 in both width and height.
        setLeftIcon(
            Icon.Drawable(
                resId = array.getResourceId(R.styleable.ListItem_leftIcon, 0),
                width = size24Lazy.value,
                height = size24Lazy.value,
            )
        )

        // A null leftIconColor leaves the icon untinted.
        setLeftIconColor(
            colorStateList = uiConfig?.leftIconColor
        )
    }

    private fun createColorBlack(): ColorStateList {
        return ColorStateList.valueOf(Color.BLACK)
    }

    /**
     * Wraps the single jungle_mint color in a ColorStateList that has no state-specific entries.
     */
    private fun createColorJungleMint(): ColorStateList {
        return ColorStateList.valueOf(context.getColorCompat(ru.belnolor.deli_resources.R.color.jungle_mint))
    }

    /**
     * Returns the size_24 dimension in pixels.
     */
    private fun createSize24(): Int {
        return context.getDimenPixelSize(ru.belnolor.deli_resources.R.dimen.size_24)
    }

    /**
     * Short forms that always pass allowHtml as true.
     */
    fun setTitle(text: CharSequence) = setTitleText(text)

    fun setTitleSecondary(text: CharSequence) = setTitleSecondaryText(text)
}
