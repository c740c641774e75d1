/*
 * A ConstraintLayout holding a list row's title, secondary title and subtitle, plus a subtitle
 * icon, a subtitle click listener and two badge containers. Each text view has its own text color,
 * link color and text appearance. ListItem drives this view only through these setters and
 * supplies already-resolved colors and styles, so nothing here holds defaults. Text setters can
 * convert text with buildSpanned, and they show a view only while its text is not blank.
 */
package ru.belnolor.deli_ui_kit.list_item

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_ui_kit.R
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.base.setIcon
import ru.belnolor.deli_ui_kit.databinding.ViewListItemPrimaryInfoBinding
import ru.belnolor.util.android.extensions.applyTextStyle
import ru.belnolor.util.android.extensions.buildSpanned
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible

class ListItemPrimaryInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    // The layout is inflated before the binding is created
    init {
        inflateLayout(R.layout.view_list_item_primary_info)
    }

    private val viewBinding: ViewListItemPrimaryInfoBinding
        by viewBinding(ViewListItemPrimaryInfoBinding::bind)

    fun clearSubTitleBadges() {
        viewBinding.subTitleBadges.removeAllViews()
    }

    fun clearTitleBadges() {
        viewBinding.titleBadges.removeAllViews()
    }

    fun setSubTitleText(
        text: CharSequence,
        allowHtml: Boolean,
    ) = viewBinding.subTitle.run {
        // Visibility is decided from the raw text, so empty or whitespace-only text hides the view
        // while the text is still set.
        setText(if (allowHtml) text.buildSpanned() else text)
        setVisible(text.isNotBlank())
    }

    fun setTitleText(
        text: CharSequence,
        allowHtml: Boolean,
    ) = viewBinding.title.run {
        setText(if (allowHtml) text.buildSpanned() else text)
        setVisible(text.isNotBlank())
    }

    fun setTitleSecondaryText(
        text: CharSequence,
        allowHtml: Boolean,
    ) = viewBinding.titleSecondary.run {
        setText(if (allowHtml) text.buildSpanned() else text)
        setVisible(text.isNotBlank())
    }

    /**
     * Appends without clearing, so badges accumulate until clearSubTitleBadges removes all of
     * them.
     */
    fun setSubTitleBadgesView(
        view: View,
    ) = viewBinding.subTitleBadges.addView(view)

    fun setSubTitleClickListener(listener: (() -> Unit)?) {
        // A null listener is passed to setOnClickListener as null, which removes any earlier
        // listener. Otherwise the Kotlin lambda is wrapped in a View.OnClickListener.
        viewBinding.subTitle.setOnClickListener(listener?.let { click -> View.OnClickListener { click() } })
    }

    fun setSubTitleColor(
        textColor: ColorStateList,
    ) = viewBinding.subTitle.setTextColor(textColor)

    fun setSubTitleIcon(icon: Icon?) {
        viewBinding.subTitleIcon.setIcon(icon)
    }

    fun setSubTitleLinkColor(
        textColor: ColorStateList,
    ) = viewBinding.subTitle.setLinkTextColor(textColor)

    /**
     * Only the top padding changes, so the value is the gap in pixels above the subtitle; the
     * left, right and bottom padding keep their current values.
     */
    fun setSubTitleSpacing(
        space: Int,
    ) {
        viewBinding.subTitle.setPadding(
            viewBinding.subTitle.paddingLeft,
            space,
            viewBinding.subTitle.paddingRight,
            viewBinding.subTitle.paddingBottom,
        )
    }

    fun setSubTitleStyle(
        @StyleRes textAppearance: Int,
    ) = viewBinding.subTitle.applyTextStyle(textAppearance)

    /**
     * Like the subtitle container, this one only grows until clearTitleBadges empties it.
     */
    fun setTitleBadgesView(
        view: View,
    ) = viewBinding.titleBadges.addView(view)

    fun setTitleColor(
        textColor: ColorStateList,
    ) = viewBinding.title.setTextColor(textColor)

    fun setTitleLinkColor(
        textColor: ColorStateList,
    ) = viewBinding.title.setLinkTextColor(textColor)

    fun setTitleSecondaryColor(
        textColor: ColorStateList,
    ) = viewBinding.titleSecondary.setTextColor(textColor)

    fun setTitleSecondaryStyle(
        @StyleRes textAppearance: Int,
    ) = viewBinding.titleSecondary.applyTextStyle(textAppearance)

    fun setTitleStyle(
        @StyleRes textAppearance: Int,
    ) = viewBinding.title.applyTextStyle(textAppearance)
}
