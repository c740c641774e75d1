/*
 * Compound view that inflates the route info layout into itself and gives itself default padding
 * on every side. It shows four text values from RouteInfoData: start and end times, distance and
 * travel time. Callers create it and then call setData whenever the route changes; each call
 * writes all four fields through applyText.
 */
package ru.belnolor.design_system.components.route_info

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ComponentRouteInfoBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.inflate

class RouteInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        inflate(R.layout.component_route_info)
        setPadding(
            Dimens.defaultPadding,
            Dimens.defaultPadding,
            Dimens.defaultPadding,
            Dimens.defaultPadding
        )
    }

    // Declared after init so the binding is created once the layout has been inflated
    private val viewBinding: ComponentRouteInfoBinding by viewBinding(ComponentRouteInfoBinding::bind)

    fun setData(data: RouteInfoData) {
        with(viewBinding) {
            applyText(timeFrom, data.start)
            applyText(timeTo, data.end)
            applyText(rideDistance, data.distance)
            applyText(travelTime, data.time)
        }
    }
}
