/*
 * Composite button content in a ConstraintLayout: a title, a secondary title and a subtitle, each
 * set as HTML text, between optional left and right icons. The title, subtitle and icon setters
 * call updateVisibility, which shows an icon group only when the title or subtitle has non-blank
 * text and that icon has a source. Icon changes and setBias also run updateBiasAndGravity, which
 * shifts the content horizontally and aligns the text to match. The color from setIconColor is
 * stored so icons assigned later can reuse it as their tint.
 */
package ru.belnolor.deli_ui_kit.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_ui_kit.R
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.base.setIcon
import ru.belnolor.deli_ui_kit.databinding.ViewActionButtonPrimaryInfoBinding
import ru.belnolor.util.android.extensions.applyTextStyle
import ru.belnolor.util.android.extensions.htmlTextProperty
import ru.belnolor.util.android.extensions.initImageLoader
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.view.updateConstraints
import ru.belnolor.util.extensions.orFalse

class ActionButtonPrimaryInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val viewBinding: ViewActionButtonPrimaryInfoBinding by viewBinding(ViewActionButtonPrimaryInfoBinding::bind)

    /**
     * The layout is inflated here, before the text property delegates below read views from
     * viewBinding, because Kotlin runs init blocks and property initializers in declaration order.
     */
    init {
        initImageLoader()
        inflateLayout(R.layout.view_action_button_primary_info)
    }

    var title by viewBinding.title.htmlTextProperty { view, value ->
        view.setVisible(value.isNotBlank())
        updateVisibility()
    }

    var titleSecondary by viewBinding.titleSecondary.htmlTextProperty { view, value ->
        view.setVisible(value.isNotBlank())
    }

    var subTitle by viewBinding.subTitle.htmlTextProperty { view, value ->
        view.setVisible(value.isNotBlank())
        updateVisibility()
    }

    private val hasLeftIcon: Boolean
        get() = leftIcon?.hasSource().orFalse()

    private val hasRightIcon: Boolean
        get() = rightIcon?.hasSource().orFalse()

    var leftIcon: Icon? = null
        set(value) {
            // The field is stored before updateIcon so that hasLeftIcon already sees the new icon
            // when visibility and bias are recomputed.
            field = value
            updateIcon(viewBinding.leftIcon, value)
        }

    var rightIcon: Icon? = null
        set(value) {
            field = value
            updateIcon(viewBinding.rightIcon, value)
        }

    private var bias: Float? = null

    private var iconColor: ColorStateList? = null

    private fun updateVisibility() {
        // Only title and subTitle count here, so a non-blank titleSecondary on its own leaves both
        // icon groups hidden.
        val isVisible = title.isNotBlank() || subTitle.isNotBlank()
        viewBinding.leftIconGroup.setVisible(isVisible && hasLeftIcon)
        viewBinding.rightIconGroup.setVisible(isVisible && hasRightIcon)
    }

    private fun updateBiasAndGravity() {
        // Без явного смещения содержимое прижимается к единственной иконке, иначе центрируется
        val biasValue = bias ?: when {
            hasLeftIcon && !hasRightIcon -> 0f
            !hasLeftIcon && hasRightIcon -> 1f
            else -> 0.5f
        }
        updateConstraints {
            setHorizontalBias(R.id.barrier, biasValue)
            setHorizontalBias(R.id.titleScopeGuideline, biasValue)
        }

        // Only a bias of exactly 0.5, whether derived or set, centers the text. For example, a
        // left icon alone gives a bias of 0, so the text gravity becomes START or CENTER_VERTICAL.
        val gravity = if (biasValue == 0.5f) {
            Gravity.CENTER_HORIZONTAL
        } else {
            Gravity.START
        } or Gravity.CENTER_VERTICAL

        viewBinding.title.gravity = gravity
        viewBinding.subTitle.gravity = gravity
    }

    private fun updateIcon(iconView: ImageView, leftIcon: Icon?) = with(iconView) {
        // The stored iconColor is applied only to icons flagged themeColor. Other icons have their
        // tint cleared to null, and a null iconColor leaves flagged icons untinted too.
        imageTintList = if (leftIcon?.themeColor.orFalse()) {
            iconColor
        } else {
            null
        }

        setIcon(leftIcon)
        updateVisibility()
        updateBiasAndGravity()
    }

    /**
     * Горизонтальное смещение содержимого; null — смещение по наличию иконок
     */
    fun setBias(bias: Float?) {
        this.bias = bias
        updateBiasAndGravity()
    }

    fun setIconColor(iconColor: ColorStateList?) {
        // Both icon views are tinted at once, whatever their themeColor flag. The next leftIcon or
        // rightIcon assignment resets that view's tint from its flag.
        viewBinding.leftIcon.imageTintList = iconColor
        viewBinding.rightIcon.imageTintList = iconColor
        this.iconColor = iconColor
    }

    fun setSubTitleColor(color: ColorStateList) {
        viewBinding.subTitle.setTextColor(color)
    }

    fun setSubTitleStyle(@StyleRes textAppearance: Int) {
        viewBinding.subTitle.applyTextStyle(textAppearance)
    }

    fun setTitleColor(color: ColorStateList) {
        viewBinding.title.setTextColor(color)
    }

    fun setTitleStyle(@StyleRes textAppearance: Int) {
        viewBinding.title.applyTextStyle(textAppearance)
    }

    private companion object
}
