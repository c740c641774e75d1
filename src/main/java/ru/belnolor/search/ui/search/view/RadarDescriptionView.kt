/*
 * A text view that applies the radar description text appearance once, at construction, and asks
 * for a new layout pass every time its text is set.
 */
package ru.belnolor.search.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import ru.belnolor.search.R

internal class RadarDescriptionView(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        TextViewCompat.setTextAppearance(this, R.style.RadarDescriptionTextAppearance)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Makes the view measure again after each text change, so its size follows the new text.
        requestLayout()
    }

}
