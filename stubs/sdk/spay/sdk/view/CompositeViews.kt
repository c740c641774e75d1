// Stand-in for the SberPay SDK's composite views (spay.sdk.view), as spay.checkout's bindings
// inflate them: the card's logo, its Spasibo bonus and the merchant's logo. Plain frames that
// keep what they are given; no image is loaded.
package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CardLogoCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The card's logo address; shown as the view's description, as no image is loaded here. */
    var logo: String? = null
        set(value) {
            field = value
            contentDescription = value
        }
}

class SpayBonusCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Shows the card's [bonus] only where bonuses are [shown]. */
    fun setBonus(bonus: Int, shown: Boolean) {
        visibility = if (shown) VISIBLE else GONE
        contentDescription = bonus.toString()
    }
}

class MerchantLogoCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

/** The pay-in-parts button; [isInitialized] is reset with the payment session. */
class BnplButtonCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        @JvmField
        var isInitialized = false
    }
}
