/*
 * Horizontal, centered row with one icon and an HTML title. The title hides itself when blank. The
 * icon is tinted with the stored iconColor only when it is flagged themeColor.
 */
package ru.belnolor.deli_ui_kit.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_ui_kit.R
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.base.setIcon
import ru.belnolor.deli_ui_kit.databinding.ViewActionButtonSecondaryInfoBinding
import ru.belnolor.util.android.extensions.applyTextStyle
import ru.belnolor.util.android.extensions.htmlTextProperty
import ru.belnolor.util.android.extensions.initImageLoader
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setGone
import ru.belnolor.util.extensions.orFalse

class ActionButtonSecondaryInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val viewBinding: ViewActionButtonSecondaryInfoBinding by viewBinding(ViewActionButtonSecondaryInfoBinding::bind)

    /**
     * Orientation and gravity are set on this LinearLayout itself, and the layout is inflated here
     * so that the title delegate below can read viewBinding.
     */
    init {
        initImageLoader()
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        inflateLayout(R.layout.view_action_button_secondary_info)
    }

    var title by viewBinding.title.htmlTextProperty { view, value ->
        view.setGone(value.isBlank())
    }

    var icon: Icon? = null
        set(value) {
            field = value
            // The tint is chosen before setIcon runs. An icon without the themeColor flag has its
            // tint cleared, even after setIconColor.
            viewBinding.icon.imageTintList = if (value?.themeColor.orFalse()) {
                iconColor
            } else {
                null
            }
            viewBinding.icon.setIcon(value)
        }

    private var iconColor: ColorStateList? = null

    fun setIconColor(iconColor: ColorStateList?) {
        // The current icon is tinted immediately, regardless of its flag, and the color is stored
        // for the next icon assignment.
        viewBinding.icon.imageTintList = iconColor
        this.iconColor = iconColor
    }

    fun setTitleColor(color: ColorStateList) {
        viewBinding.title.setTextColor(color)
    }

    fun setTitleStyle(@StyleRes textAppearance: Int) {
        viewBinding.title.applyTextStyle(textAppearance)
    }
}
