/*
 * Makes a short order id from a random UUID and publishes it on the event channel as
 * OrderIdGenerated, returning Unit instead of the id.
 */
package spay.checkout;

import java.util.Locale;
import java.util.UUID;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TransactionIdGenerator extends BackgroundTask {
    public final EventChannel orderNotifier;

    public TransactionIdGenerator(EventChannel orderNotifier) {
        this.orderNotifier = orderNotifier;
    }

    public final Object generateOrderId(CoroutineDispatcher coroutineDispatcher, Continuation continuation) {
        CharSequence uuid = UUID.randomUUID().toString();
        // Drop the dashes of the random UUID, keep 12 characters of it in upper case
        StringBuilder withoutDashes = new StringBuilder();
        for (int i = 0; i < uuid.length(); i++) {
            char symbol = uuid.charAt(i);
            if (symbol != '-') {
                withoutDashes.append(symbol);
            }
        }
        // For example, 1b4e28ba-2fa1-11d2-... becomes 1b4e28ba2fa111d2..., whose first 12
        // characters give "1B4E28BA2FA1". Locale.ROOT keeps the case mapping independent of the
        // device locale.
        String upperCase = StringsKt.take(withoutDashes.toString(), 12).toUpperCase(Locale.ROOT);
        this.orderNotifier.send(new NavEvent.OrderIdGenerated(upperCase));
        return Unit.INSTANCE;
    }
}
