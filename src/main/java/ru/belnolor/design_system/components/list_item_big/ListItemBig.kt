/*
 * Compound list row view that inflates its own layout and fills it from a ListItemBigData in
 * setData. The init block inflates the layout, sets up image loading and applies
 * Dimens.contentPadding on all four sides. The binding is then resolved against the inflated
 * children. setData first sets the background and icon tints from data.style. It then passes the
 * texts and icons to applyText and applyIcon, sets the text colours, shows or hides the badge list
 * and binds the notification badge.
 */
package ru.belnolor.design_system.components.list_item_big

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ComponentListItemBigBinding
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.design_system.extensions.bindIfPresent
import ru.belnolor.design_system.toColorStateList
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.initImageLoader
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.drawable.toBackgroundDrawable

class ListItemBig @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Kotlin runs initialisers in declaration order, so this block runs before the viewBinding
     * property below is initialised.
     */
    init {
        inflate(R.layout.component_list_item_big)
        initImageLoader()
        val padding = Dimens.contentPadding
        setPadding(padding, padding, padding, padding)
    }

    // Created after inflation, so the eager binding in edit mode finds the inflated views
    private val viewBinding: ComponentListItemBigBinding by viewBinding(ComponentListItemBigBinding::bind)

    fun setData(data: ListItemBigData) {
        viewBinding.apply {
            background = this@ListItemBig.toBackgroundDrawable(data.style.background)
            // When the tint colour is null, the tint is set to null, so a tint from earlier data
            // is cleared rather than kept.
            iconPrimary.imageTintList = data.style.iconPrimary?.let { this@ListItemBig.toColorStateList(it) }
            iconEnd.imageTintList = data.style.iconEnd?.let { this@ListItemBig.toColorStateList(it) }

            titlePrimary.applyText(data.titlePrimary)
            subtitlePrimary.applyText(data.subtitlePrimary)
            counter.applyText(data.counter)
            titleSecondary.applyText(data.titleSecondary)
            subtitleSecondary.applyText(data.subtitleSecondary)

            // A style without textColorParams falls back to the defaults of a new TextColorParams,
            // so every one of the five text views gets a colour.
            val textColors = data.style.textColorParams ?: ListItemBigStyle.TextColorParams()
            titlePrimary.setTextColor(this@ListItemBig.toColorStateList(textColors.titlePrimary))
            subtitlePrimary.setTextColor(this@ListItemBig.toColorStateList(textColors.subtitlePrimary))
            counter.setTextColor(this@ListItemBig.toColorStateList(textColors.counter))
            titleSecondary.setTextColor(this@ListItemBig.toColorStateList(textColors.titleSecondary))
            subtitleSecondary.setTextColor(this@ListItemBig.toColorStateList(textColors.subtitleSecondary))

            iconPrimary.applyIcon(data.iconPrimary)
            iconSubtitlePrimary.applyIcon(data.iconSubtitlePrimary)
            iconSecondary.applyIcon(data.iconSecondary)
            iconEnd.applyIcon(data.iconEnd)

            // Both a null list and an empty list hide the badge row; setItems is called only when
            // there is at least one item.
            if (!data.badgesSubtitlePrimary.isNullOrEmpty()) {
                badgesSubtitlePrimary.show()
                badgesSubtitlePrimary.setItems(data.badgesSubtitlePrimary)
            } else {
                badgesSubtitlePrimary.hide()
            }

            badge.bindIfPresent(data.badge) { badge.setData(it) }
        }
    }
}
