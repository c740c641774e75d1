/*
 * Adapts a CallbackProvider to a no-argument function, fetching its callback anew on each call.
 */
package spay.checkout

class DelegateInvokeLambda (
    private val delegate: CallbackProvider
) : Function0<Unit> {
    override fun invoke() {
        delegate.callback().invoke()
    }
}
