package ru.belnolor.car.presentation.choose_map.data

import androidx.annotation.ColorInt
import ru.belnolor.util.android.data.CharSequenceString

/**
 * What the pin of the stop and pause maps shows: a label in the colour of the point's state, or a
 * plain circle while the point is being checked.
 */
sealed class RentStopMapPinUIData {

    data class Text(val text: CharSequenceString, @ColorInt val accentColor: Int) : RentStopMapPinUIData()

    object Pin : RentStopMapPinUIData()
}
