/*
 * Option row variant built on the text layout: it maps the base widget's icon, title, arrow and
 * root views to its view binding and applies its own minimum height. Because the getters go
 * through the binding, they only work after init has inflated view_car_option_text.
 */
package ru.belnolor.car.ui.info.view.option

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.car.R
import ru.belnolor.car.databinding.ViewCarOptionTextBinding
import ru.belnolor.util.android.extensions.dimen
import ru.belnolor.util.android.extensions.inflateLayout

class CarOptionTextWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCarOptionWidget(context, attrs) {

    private val viewBinding by viewBinding(ViewCarOptionTextBinding::bind)

    override val vCarOptionIcon: AppCompatImageView
        get() = viewBinding.vCarOptionIcon
    override val vCarOptionTitle: AppCompatTextView
        get() = viewBinding.vCarOptionTitle
    override val vCarOptionNavigation: AppCompatImageView
        get() = viewBinding.vCarOptionNavigation
    override val vRoot: ViewGroup
        get() = viewBinding.vRoot


    /**
     * The minimum height is set before the layout is inflated here, and inflation must complete
     * before bind reads any of the views.
     */
    init {
        setMinHeight(dimen(R.dimen.car_option_text_min_height))
        inflateLayout(R.layout.view_car_option_text)
    }
}
