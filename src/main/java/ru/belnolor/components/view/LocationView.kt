/*
 * Renders a fixed-size map action button whose icon, selection and visibility follow a
 * LocationActionState. The initial state comes from an XML integer attribute and later ones from
 * setState. A click reports the stored state to the callback given to setOnDebouncedClickListener.
 * The view is always measured at 40 dp square.
 */
package ru.belnolor.components.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import kotlin.jvm.JvmOverloads
import ru.belnolor.common.domain.entity.LocationActionState
import ru.belnolor.components.R
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.util.android.extensions.applyDefaultStyle
import ru.belnolor.util.android.extensions.dimen
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.useStyledAttributes

/** FAB позиционирования пользователя и карты. */
class LocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(
    ContextThemeWrapper(context, R.style.g),
    attrs
) {

    /**
     * Null until setState first runs; a click while it is null does not reach the callback.
     */
    private var state: LocationActionState? = null
    /**
     * Built once and reused for both dimensions on every measure pass.
     */
    private val sizeSpec by lazy {
        MeasureSpec.makeMeasureSpec(40.intDpToPx(), MeasureSpec.EXACTLY)
    }

    init {
        scaleType = ScaleType.CENTER

        val elevation = dimen(R.dimen.d)
        setElevation(elevation.toFloat())

        applyDefaultStyle()

        useStyledAttributes(attrs, R.styleable.I1) { applyAttributes(it) }
    }

    private fun applyAttributes(typedArray: TypedArray) {
        // Attribute values map 1 to Location, 2 to Compass, 3 to an inactive Navigation, and 0 or
        // any other value to Gone.
        val initialState = typedArray.getInt(R.styleable.J1, 0)
        val initialLocationState = when (initialState) {
            1 -> LocationActionState.Location
            2 -> LocationActionState.Compass
            3 -> LocationActionState.Navigation(false)
            else -> LocationActionState.Gone
        }
        setState(initialLocationState)
    }

    private fun onLocationClick(
        click: (LocationActionState) -> Unit,
        view: View,
    ) {
        state?.let { locationState ->
            click.invoke(locationState)
        }
    }

    fun setState(data: LocationActionState) {
        state = data
        when (data) {
            is LocationActionState.Gone -> {
                setSelected(false)
                // Resource id 0 clears the drawable as the view is hidden.
                setImageResource(0)
                hide()
            }
            is LocationActionState.Location -> {
                setSelected(false)
                setImageResource(R.drawable.u)
                show()
            }
            is LocationActionState.Compass -> {
                setSelected(false)
                setImageResource(R.drawable.s)
                show()
            }
            is LocationActionState.Navigation -> {
                // Only Navigation can leave the view selected, following its active flag; every
                // other state resets selection to false.
                setSelected(data.active)
                setImageResource(R.drawable.l)
                show()
            }
        }
    }

    fun setOnDebouncedClickListener(click: (LocationActionState) -> Unit) {
        // The 500L value is passed to onThrottledClick as its throttle.
        onThrottledClick(throttle = 500L) { view ->
            onLocationClick(click, view)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both incoming specs are ignored; each axis gets exactly 40 dp.
        super.onMeasure(sizeSpec, sizeSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
