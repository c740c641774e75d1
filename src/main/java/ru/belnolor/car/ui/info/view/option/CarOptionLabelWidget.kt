/*
 * Option row variant built on the label layout: it maps the base widget's icon, title, arrow and
 * root views to its view binding and applies a label-specific minimum height. The getters resolve
 * through the binding, so they are valid only after init has inflated the layout.
 */
package ru.belnolor.car.ui.info.view.option

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.car.R
import ru.belnolor.car.databinding.ViewCarOptionLabelBinding
import ru.belnolor.util.android.extensions.dimen
import ru.belnolor.util.android.extensions.inflateLayout

class CarOptionLabelWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCarOptionWidget(context, attrs) {

    private val viewBinding by viewBinding(ViewCarOptionLabelBinding::bind)

    override val vCarOptionIcon: AppCompatImageView
        get() = viewBinding.vCarOptionIcon
    override val vCarOptionTitle: AppCompatTextView
        get() = viewBinding.vCarOptionTitle
    override val vCarOptionNavigation: AppCompatImageView
        get() = viewBinding.vCarOptionNavigation
    override val vRoot: ViewGroup
        get() = viewBinding.vRoot


    /**
     * Inflation runs here, in the constructor, so the binding-backed views exist before bind can
     * be called.
     */
    init {
        setMinHeight(dimen(R.dimen.car_option_label_min_height))
        inflateLayout(R.layout.view_car_option_label)
    }
}
