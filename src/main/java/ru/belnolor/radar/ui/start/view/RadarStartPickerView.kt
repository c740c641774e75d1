/*
 * Lets the user pick a moment no earlier than a start date, using three NumberPickers for day,
 * hour and minute. Set daysLimit before calling setStartDate, which builds the label arrays and
 * fills all three pickers. After that, each picker's listener writes its index back into
 * currentDate, clamps it and reports it through onDateAndTimePicked. The hour and minute pickers
 * show a shortened range only on the start day and start hour, so the listeners turn an index into
 * a value by adding the first displayed label.
 */
package ru.belnolor.radar.ui.start.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.NumberPicker
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Calendar
import ru.belnolor.radar.R
import ru.belnolor.radar.databinding.ViewRadarStartPickerBinding
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.extensions.dayOfMonth
import ru.belnolor.util.extensions.dayOfWeek
import ru.belnolor.util.extensions.dayOfYear
import ru.belnolor.util.extensions.hourOfDay
import ru.belnolor.util.extensions.minute
import ru.belnolor.util.extensions.month
import ru.belnolor.util.extensions.year
import ru.belnolor.util.extensions.isSameDay
import ru.belnolor.util.extensions.isSameHour
import ru.belnolor.util.extensions.setHourOfDay
import ru.belnolor.util.extensions.setMinute

class RadarStartPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val viewBinding by viewBinding(ViewRadarStartPickerBinding::bind, R.id.c0)

    /**
     * Refers to the Calendar passed to setStartDate or setPickedDate, not a copy, so the listeners
     * change the caller's object in place.
     */
    lateinit var currentDate: Calendar

    var onDateAndTimePicked: (Calendar) -> Unit = {}
    /**
     * Number of days after the start day offered in the day picker. Only setStartDate reads it, so
     * it must be set first; zero gives one label.
     */
    var daysLimit: Int = 0
    private lateinit var startDate: Calendar

    private lateinit var hourValues: Array<String>
    private lateinit var startDayHourValues: Array<String>
    private lateinit var minuteValues: Array<String>
    private lateinit var startHourMinuteValues: Array<String>
    private lateinit var dayLabels: Array<String>

    init {
        inflate(R.layout.j)

        // Rebuilds the date as the start day plus the picked index in days, keeping the current
        // hour and minute. The hour and minute pickers are then relabelled, since their ranges
        // depend on whether the start day or hour is picked.
        viewBinding.dayPicker.setOnValueChangedListener { _, _, i1 ->
            currentDate.set(startDate.year, startDate.month, startDate.dayOfMonth)
            currentDate.add(Calendar.DAY_OF_YEAR, i1)

            clampCurrentDate()
            updateHourPicker(currentDate)
            updateMinutePicker(currentDate)
        }

        viewBinding.hourPicker.setOnValueChangedListener { _, _, i1 ->
            val dayStart = viewBinding.hourPicker.displayedValues[0].toInt()
            currentDate[Calendar.HOUR_OF_DAY] = dayStart + i1

            clampCurrentDate()
            updateMinutePicker(currentDate)
        }

        viewBinding.minutePicker.setOnValueChangedListener { _, _, i1 ->
            val hourStart = viewBinding.minutePicker.displayedValues[0].toInt()
            currentDate[Calendar.MINUTE] = hourStart + i1

            clampCurrentDate()
        }
    }

    private fun String.prependZero() = padStart(2, '0')

    fun setStartDate(date: Calendar) {
        startDate = date.clone() as Calendar
        currentDate = date

        val list = mutableListOf<String>()

        for (i in 0..startDate.getMaximum(Calendar.HOUR_OF_DAY)) {
            list.add(i.toString().prependZero())
        }
        hourValues = list.toTypedArray()

        list.clear()
        for (i in 0..startDate.getMaximum(Calendar.MINUTE)) {
            list.add(i.toString().prependZero())
        }
        minuteValues = list.toTypedArray()

        list.clear()
        for (i in startDate.hourOfDay..startDate.getMaximum(Calendar.HOUR_OF_DAY)) {
            list.add(i.toString().prependZero())
        }
        startDayHourValues = list.toTypedArray()

        list.clear()
        for (i in startDate.minute..date.getMaximum(Calendar.MINUTE)) {
            list.add(i.toString().prependZero())
        }
        startHourMinuteValues = list.toTypedArray()

        list.clear()
        val daysOfWeek = resources.getStringArray(R.array.a)
        val months = resources.getStringArray(R.array.b)
        val calendar = Calendar.getInstance().apply {
            set(
                startDate.year,
                startDate.month,
                startDate.dayOfMonth,
                startDate.hourOfDay,
                startDate.minute
            )
        }
        // Builds daysLimit + 1 labels of weekday, day and month, one per day from the start day.
        // DAY_OF_WEEK runs 1 to 7 from Sunday and MONTH counts from 0, hence the index shifts into
        // the string arrays.
        for (i in 0..daysLimit) {
            if (i > 0) calendar.add(Calendar.DAY_OF_YEAR, 1)
            val dayOfWeek = daysOfWeek[calendar.dayOfWeek - 1]
            val dayOfMonth = calendar.dayOfMonth
            val monthYear = months[calendar.month]
            list.add("$dayOfWeek $dayOfMonth $monthYear")
        }
        dayLabels = list.toTypedArray()

        list.clear()
        updateAllPickers(date)
    }

    private fun setupPicker(
        picker: NumberPicker,
        args: Array<String>,
        currentValue: Int
    ) {
        // Clearing the labels before changing the range keeps the old array from being paired with
        // a range of a different length. The new labels go in only once maxValue matches them.
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = args.size - 1
        picker.wrapSelectorWheel = false
        picker.displayedValues = args
        picker.value = currentValue
    }

    private fun updateHourPicker(date: Calendar) {
        var currentHour = date.hourOfDay
        val hours = if (date.isSameDay(startDate)) {
            currentHour -= startDayHourValues[0].toInt()
            startDayHourValues
        } else hourValues

        setupPicker(
            viewBinding.hourPicker,
            hours,
            currentHour
        )
    }

    private fun updateMinutePicker(date: Calendar) {
        var currentMinute = date.minute
        val minutes = if (date.isSameHour(startDate)) {
            currentMinute -= startHourMinuteValues[0].toInt()
            startHourMinuteValues
        } else minuteValues

        setupPicker(
            viewBinding.minutePicker,
            minutes,
            currentMinute
        )
    }

    private fun updateDayPicker(date: Calendar) {
        // Day index counted from the start day. Crossing into the next year adds the length of the
        // start year; e.g. a start of Dec 31 in a 365-day year and a date of Jan 1 give 1 - 365 +
        // 365 = 1.
        val long = date.dayOfYear - startDate.dayOfYear +
            if (date.year > startDate.year) startDate.getActualMaximum(Calendar.DAY_OF_YEAR) else 0

        val reference = viewBinding.dayPicker
        val args = dayLabels

        setupPicker(
            reference,
            args,
            long
        )
    }

    private fun updateAllPickers(date: Calendar) {
        updateDayPicker(date)
        updateHourPicker(date)
        updateMinutePicker(date)
    }

    // Keeps the picked time from going before the start date, then reports it.
    private fun clampCurrentDate() {
        // E.g. with a start of 14:30, a current 09:10 on the same day becomes 14:30. A current
        // 14:10 passes this check and is caught by the start-hour check below.
        if (currentDate.isSameDay(startDate) &&
            currentDate.hourOfDay < startDate.hourOfDay
        ) {
            currentDate.setHourOfDay(startDate.hourOfDay)
            if (currentDate.minute < startDate.minute) currentDate.setMinute(startDate.minute)
            onDateAndTimePicked(currentDate)
            return
        }

        if (currentDate.isSameHour(startDate) && currentDate.minute < startDate.minute) {
            currentDate.setMinute(startDate.minute)
        }

        onDateAndTimePicked(currentDate)
    }

    fun setPickedDate(date: Calendar) {
        // Takes the date as given, without clamping, and reports it before the pickers are rebuilt
        // around it.
        currentDate = date
        onDateAndTimePicked(currentDate)
        updateAllPickers(date)
    }

    companion object
}
