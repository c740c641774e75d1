/*
 * TextView helpers for applying a text style, plus delegated properties that write into the view
 * and then notify a change callback. Both properties read back the view's current text, so
 * htmlTextProperty returns the spanned result of buildSpanned, not the value that was written.
 */
package ru.belnolor.util.android.extensions

import android.widget.TextView
import androidx.appcompat.R
import androidx.core.widget.TextViewCompat
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun TextView.applyTextStyle(style: Int) {
    TextViewCompat.setTextAppearance(this, style)

    // The style's lineHeight is read separately and applied through TextViewCompat. -1 marks the
    // attribute as absent, so a style without it leaves the line height unchanged.
    context.obtainStyledAttributes(style, R.styleable.AppCompatTextView)
        .run {
            getDimensionPixelSize(R.styleable.AppCompatTextView_lineHeight, -1)
                .takeIf { it != -1 }
                ?.let {
                    TextViewCompat.setLineHeight(this@applyTextStyle, it)
                }

            // recycle releases the TypedArray, so it must not be touched after this call.
            recycle()
        }
}

@Suppress("unused")
fun TextView.setTextAppearanceStyle(style: Int) {
    // Unlike applyTextStyle, this does not apply lineHeight as a separate step.
    setTextAppearance(style)
}

fun TextView.textProperty(
    change: (view: TextView, newText: CharSequence) -> Unit = { _, _ -> }
): ReadWriteProperty<Any?, CharSequence> {
    return object : ReadWriteProperty<Any?, CharSequence> {

        override fun getValue(thisRef: Any?, property: KProperty<*>) = text

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: CharSequence) {
            text = value
            change(this@textProperty, value)
        }
    }
}

/**
 * Sets the text with its html markup converted to spans.
 */
fun TextView.htmlTextProperty(
    change: (view: TextView, newText: CharSequence) -> Unit = { _, _ -> }
): ReadWriteProperty<Any?, CharSequence> {
    return object : ReadWriteProperty<Any?, CharSequence> {

        override fun getValue(thisRef: Any?, property: KProperty<*>) = text

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: CharSequence) {
            text = value.buildSpanned()
            // The callback receives the raw value as written, while the view holds its spanned
            // conversion.
            change(this@htmlTextProperty, value)
        }
    }
}
