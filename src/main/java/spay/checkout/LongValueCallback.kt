/*
 * Forwards a Long to the target's delayListener after casting the target to OtpViewModel.
 */
package spay.checkout

internal class LongValueCallback(private val target: ScreenCallbacks) : (Long) -> Unit {
    override fun invoke(value: Long) {
        (target as OtpViewModel).delayListener(value)
    }
}
