/*
 * A list row whose trailing part is an IconListItemSecondaryInfoView holding a title, subtitle,
 * icon and badge, and nearly every public setter forwards to that view. The init block reads the
 * styled attributes, attaches the secondary view, stores title and subtitle colors and styles in
 * uiConfig, and sets the initial texts and icon. When the color and style setters are given null,
 * they fall back to those stored values, then to black or a default text appearance. setClickArea
 * decides whether the whole row, only the secondary view, or neither handles taps.
 */
package ru.belnolor.deli_ui_kit.list_item.icon

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.StyleRes
import kotlin.jvm.JvmOverloads
import ru.belnolor.deli_ui_kit.R
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.button.ActionButtonBubble
import ru.belnolor.deli_ui_kit.list_item.ListItem
import ru.belnolor.util.android.extensions.getDimensionPixelSize
import ru.belnolor.util.android.extensions.initAttributes

open class IconListItem @JvmOverloads constructor(
    context: Context,
    private val attributes: AttributeSet? = null
) : ListItem(context, attributes) {

    /**
     * Null until init fills it; holds attribute values that the color and style setters use as
     * fallbacks.
     */
    private var uiConfig: IconListItemUiConfig? = null

    private val secondaryInfo: IconListItemSecondaryInfoView by lazy {
        IconListItemSecondaryInfoView(context, attributes)
    }

    private val size16: Int by lazy { getDimensionPixelSize(ru.belnolor.deli_resources.R.dimen.size_16) }
    private val colorBlack: ColorStateList by lazy { ColorStateList.valueOf(Color.BLACK) }

    init {
        initAttributes(attributes, R.styleable.IconListItem, 0, R.style.Widget_IconListItem) {
            setListItemSecondaryInfo(secondaryInfo)
            // Style ids default to -1 when the attribute is absent, and the style setters treat -1
            // as not set.
            uiConfig = IconListItemUiConfig(
                colorTitle = getColorStateList(R.styleable.IconListItem_paramTitleColor),
                colorSubTitle = getColorStateList(R.styleable.IconListItem_paramSubTitleColor),
                styleTitle = getResourceId(R.styleable.IconListItem_paramTitleStyle, -1),
                styleSubTitle = getResourceId(R.styleable.IconListItem_paramSubTitleStyle, -1)
            )
            setParamTitle(getString(R.styleable.IconListItem_paramTitle).orEmpty())
            setParamSubTitle(getString(R.styleable.IconListItem_paramSubTitle).orEmpty())
            // A rightIcon id of 0 means the attribute is absent and gives a null icon; any other
            // id becomes a drawable sized size16 by size16 pixels.
            setRightIcon(
                getResourceId(R.styleable.IconListItem_rightIcon, 0)
                    .takeIf { it != 0 }
                    ?.let { Icon.Drawable(it, width = size16, height = size16) }
            )

            setRightIconColor(getColorStateList(R.styleable.IconListItem_rightIconColor))
        }
    }

    /**
     * All: the row is clickable, the secondary view is not, its background is removed and only
     * start padding is kept. None: nothing is clickable and the background is left as it was.
     * Params: only the secondary view is clickable, with the given background and padding; for
     * example, Params(bg, 8, 4) gives left 8, top 4, right 8, bottom 4.
     */
    fun setClickArea(area: IconListItemClickArea) = secondaryInfo.run {
        when (area) {
            is IconListItemClickArea.All -> {
                this@IconListItem.isClickable = true
                background = null
                setPadding(getDimensionPixelSize(ru.belnolor.deli_resources.R.dimen.padding_start), 0, 0, 0)
                isClickable = false
            }

            is IconListItemClickArea.None -> {
                this@IconListItem.isClickable = false
                setPadding(getDimensionPixelSize(ru.belnolor.deli_resources.R.dimen.padding_start), 0, 0, 0)
                isClickable = false
            }

            is IconListItemClickArea.Params -> {
                this@IconListItem.isClickable = false
                setBackgroundResource(area.backgroundId)
                setPadding(
                    area.paddingHorizontal,
                    area.paddingVertical,
                    area.paddingHorizontal,
                    area.paddingVertical,
                )
                isClickable = true
            }
        }
    }

    /**
     * The same listener, or null to clear it, goes to both the row and the secondary view; which
     * of them receives taps depends on the click area.
     */
    override fun setOnClickListener(l: OnClickListener?) = l.run {
        super.setOnClickListener(this)
        secondaryInfo.setOnClickListener(this)
    }

    fun setOnIconClickAction(action: () -> Unit) = secondaryInfo.setOnIconClickAction(action)

    fun setParamSubTitle(text: CharSequence) = secondaryInfo.setSubTitle(text)

    /**
     * Fallback order is the given color, then the attribute color, then black.
     */
    fun setParamSubTitleColor(color: ColorStateList?) = secondaryInfo.setSubTitleColor(
        color
            ?: uiConfig?.colorSubTitle
            ?: colorBlack
    )

    /**
     * Fallback order is the given style, then the attribute style, then TextAppearance_SubTitle.
     * For example, null with no attribute reads -1, which takeUnless drops, so the default
     * applies.
     */
    fun setParamSubTitleStyle(@StyleRes style: Int?) {
        secondaryInfo.setSubTitleStyle(
            style
                ?: uiConfig?.styleSubTitle.takeUnless { it == -1 }
                ?: ru.belnolor.deli_resources.R.style.TextAppearance_SubTitle
        )
    }

    fun setParamTitle(text: CharSequence) = secondaryInfo.setTitle(text)

    fun setParamTitleColor(color: ColorStateList?) {
        secondaryInfo.setTitleColor(
            color
                ?: uiConfig?.colorTitle
                ?: colorBlack
        )
    }

    fun setParamTitleStyle(@StyleRes style: Int?) {
        secondaryInfo.setTitleStyle(
            style
                ?: uiConfig?.styleTitle.takeUnless { it == -1 }
                ?: ru.belnolor.deli_resources.R.style.TextAppearance_Title
        )
    }

    fun setRightIcon(icon: Icon?) = secondaryInfo.setIcon(icon)

    fun setRightIconColor(color: ColorStateList?) = secondaryInfo.setIconColor(color)

    /**
     * The lambda supplies the opaque black color int taken from colorBlack.
     */
    fun setSecondaryBadge(bubble: ActionButtonBubble?) = secondaryInfo.setBadge(bubble) {
        colorBlack.defaultColor
    }

    fun setStartMarginIcon(margin: Int) = secondaryInfo.setStartMarginIcon(margin)
}
