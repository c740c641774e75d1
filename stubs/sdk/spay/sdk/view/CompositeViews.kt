// Stand-in for the SberPay SDK's composite views (spay.sdk.view), as spay.checkout's bindings
// inflate them: the card's logo, its Spasibo bonus and the merchant's logo. Plain frames that
// hold their children; their setters come with the screens that call them.
package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CardLogoCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class SpayBonusCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class MerchantLogoCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

/** The pay-in-parts button; [isInitialized] is reset with the payment session. */
class BnplButtonCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        @JvmField
        var isInitialized = false
    }
}
