package ru.belnolor.promocode.ui.share

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows the user's referral code; tapping it copies the code.
 */
class PromoCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var value: String
        get() = text.toString()
        set(value) {
            text = value
        }
}
