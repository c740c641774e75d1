/*
 * Shows a map pin for a rent stop in one of two forms, picked by the subtype of the data it is
 * given. The constructor inflates the layout, so the lazy binding finds its child views. Text data
 * shows a styled label and coloured stop and shadow views. Pin data shows only the circle icon.
 */
package ru.belnolor.car.ui.choose_map

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.car.R
import ru.belnolor.car.databinding.ViewRentStopMapPinBinding
import ru.belnolor.car.presentation.choose_map.data.RentStopMapPinUIData
import ru.belnolor.util.android.extensions.buildSpanned
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible

class RentStopMapPinView(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val viewBinding by viewBinding { ViewRentStopMapPinBinding.bind(this) }

    init {
        inflateLayout(R.layout.view_rent_stop_map_pin)
    }

    fun showData(data: RentStopMapPinUIData) {
        // The flag is true only for Text data. Any other subtype hides the label, stop and shadow
        // views, and only Pin shows the circle.
        val isPin = data is RentStopMapPinUIData.Text

        // Text is bound only for Text data. The other branch leaves the label and tints as the
        // previous bind set them, hidden but unchanged.
        if (isPin) {
            bindText(data)
        }

        with(viewBinding) {
            tvLabel.setVisible(isPin)
            vStop.setVisible(isPin)
            vShadow.setVisible(isPin)
            ivRentStopCircle.setVisible(data is RentStopMapPinUIData.Pin)
        }
    }

    private fun bindText(data: RentStopMapPinUIData.Text) {
        viewBinding.tvLabel.text = data.text.value.buildSpanned()
        // One ColorStateList with a single colour serves for every state. The stop and shadow
        // views share it, so both always show the same accent.
        val tintList = ColorStateList.valueOf(data.accentColor)
        with(viewBinding) {
            vStop.backgroundTintList = tintList
            vShadow.backgroundTintList = tintList
        }
    }
}
