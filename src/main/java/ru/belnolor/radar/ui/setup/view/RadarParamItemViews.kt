package ru.belnolor.radar.ui.setup.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat

/** The auto-booking row of the radar parameters: a switch the screen sets. */
internal class RadarSwitchItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchCompat(context, attrs) {

    fun setSwitch(checked: Boolean) {
        isChecked = checked
    }
}

/** A radar parameter row showing its current value (search start, search duration). */
internal class RadarValueItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setValue(value: String) {
        text = value
    }
}

/** The row of the radar parameters that carries an action. */
internal class RadarActionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setOnActionClick(click: () -> Unit) {
        setOnClickListener { click() }
    }
}
