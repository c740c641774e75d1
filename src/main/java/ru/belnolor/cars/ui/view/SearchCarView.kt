/*
 * A static card panel: it inflates its own layout, then applies the same background drawable and
 * elevation dimension as FreeCarsView before calling setupView. It has no state and no methods
 * beyond construction.
 */
package ru.belnolor.cars.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import ru.belnolor.cars.R
import ru.belnolor.util.android.extensions.dimenFloat
import ru.belnolor.util.android.extensions.setContentLayout
import ru.belnolor.util.android.extensions.setupView

class SearchCarView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        setContentLayout(R.layout.h)

        setBackgroundResource(R.drawable.b)
        elevation = dimenFloat(R.dimen.c)

        setupView()
    }
}
