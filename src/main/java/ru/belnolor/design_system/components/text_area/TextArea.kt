/*
 * Builds a text input in code on top of TextInputHolder. An inner ConstraintLayout holds the edit
 * text and the icon, and the counter and limit texts sit under it in this layout. The edit text
 * and its background are given to the base class through vInput and vInputBg, so the base setData
 * and listeners act on them. setData runs the base setup first, then fills the icon and the two
 * texts. Icon taps go through iconClickListener, which is null until setOnIconClickListener is
 * called, so until then a tap does nothing.
 */
package ru.belnolor.design_system.components.text_area

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ru.belnolor.design_system.components.text_input_holder.TextInputHolder
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText

/**
 * A multi-line text input: the field with an icon at its end, and under it the typed-length
 * counter and the length limit.
 */
class TextArea @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputHolder(context, attrs) {

    /**
     * Every child gets a generated id because ConstraintSet connections point to views by id.
     */
    private val inputBg = ConstraintLayout(context).apply { id = View.generateViewId() }
    private val input = AppCompatEditText(context).apply { id = View.generateViewId() }
    private val icon = AppCompatImageView(context).apply { id = View.generateViewId() }
    private val counter = AppCompatTextView(context).apply { id = View.generateViewId() }
    private val maxLength = AppCompatTextView(context).apply { id = View.generateViewId() }

    override val vInput: () -> AppCompatEditText = { input }
    override val vInputBg: () -> ConstraintLayout = { inputBg }

    private var iconClickListener: (() -> Unit)? = null

    init {
        // A width of 0 with start and end constraints makes the input stretch from the start edge
        // to the icon.
        inputBg.addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        inputBg.addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(inputBg, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(counter, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(maxLength, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // clone copies the children's current layout params before the new connections, so applyTo
        // keeps the sizes given to addView.
        ConstraintSet().apply {
            clone(inputBg)
            connect(input.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(input.id, ConstraintSet.END, icon.id, ConstraintSet.START)
            connect(icon.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(icon.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        }.applyTo(inputBg)
        ConstraintSet().apply {
            // Counter and limit share the row under the input: the counter at the start, the limit
            // at the end.
            clone(this@TextArea)
            connect(counter.id, ConstraintSet.TOP, inputBg.id, ConstraintSet.BOTTOM)
            connect(counter.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(maxLength.id, ConstraintSet.TOP, inputBg.id, ConstraintSet.BOTTOM)
            connect(maxLength.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }.applyTo(this)
        // The handler reads the field at tap time, so a listener set after init is still used.
        icon.setOnClickListener { iconClickListener?.invoke() }
    }

    fun setOnIconClickListener(listener: () -> Unit) {
        iconClickListener = listener
    }

    fun setData(data: TextAreaData) {
        super.setData(data)
        icon.applyIcon(data.icon)
        counter.applyText(data.counterText)
        maxLength.applyText(data.maxLengthText)
    }
}
