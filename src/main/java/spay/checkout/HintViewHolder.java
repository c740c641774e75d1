/*
 * Puts a hint's message into its row and wires the dismiss icon to the listener.
 */
package spay.checkout;

import kotlin.jvm.functions.Function1;

/** Shows a hint's message; its dismiss icon hands the hint to the dismiss callback. */
public final class HintViewHolder extends BindingViewHolder<NotificationItem> {
    public final HintBinding hintBinding;
    public final Function1 onDismissListener;

    public HintViewHolder(HintBinding hintBinding, Function1 onDismissListener) {
        super(hintBinding);
        this.hintBinding = hintBinding;
        this.onDismissListener = onDismissListener;
    }

    @Override
    public final void bind(NotificationItem item) {
        hintBinding.hint.setText(item.getMessage());
        // Each bind replaces the click listener, so a recycled row dismisses the item it now
        // shows; with no listener the click does nothing.
        hintBinding.dismissHint.setOnClickListener(view -> {
            if (onDismissListener != null) {
                onDismissListener.invoke(item);
            }
        });
    }
}
