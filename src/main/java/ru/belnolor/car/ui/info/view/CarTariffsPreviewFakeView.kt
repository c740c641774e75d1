package ru.belnolor.car.ui.info.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import ru.belnolor.car.R

/** A tariff-button-sized placeholder; also measures the height the tariffs preview takes. */
class CarTariffsPreviewFakeView(context: Context) : View(context) {

    init {
        setBackgroundResource(R.drawable.car_tariff_preview_fake)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.car_m))
    }

    companion object {
        /** Lays a placeholder out in [parent]'s width and reports its height. */
        fun measureHeight(parent: View, onMeasured: (Int) -> Unit) {
            val view = CarTariffsPreviewFakeView(parent.context)
            view.measure(
                View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            parent.post { onMeasured(view.measuredHeight) }
        }
    }
}
