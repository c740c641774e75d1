/*
 * A Handler that runs one pending Runnable after a delay on the given looper. schedule stores the
 * runnable in pending under message code 1 and posts an empty message with that code after the
 * delay. handleMessage runs the runnable stored for the message's code; codes with no entry go to
 * the default Handler handling.
 */
package spay.checkout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedHashMap;

public final class DelayedTaskHandler extends Handler implements DelayedRunner {

    public final LinkedHashMap pending = new LinkedHashMap<>();

    public DelayedTaskHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void schedule(long delayMillis, Runnable runnable) {
        // Removing the queued message first means each schedule call replaces the previous one:
        // only the latest runnable runs, after the latest delay.
        this.removeMessages(1);
        Integer key = 1;
        this.pending.put(key, runnable);
        this.sendEmptyMessageDelayed(1, delayMillis);
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (this.pending.containsKey(what)) {
            Runnable runnable = (Runnable) this.pending.get(what);
            // The runnable stays in pending after it runs, so a later message with the same code
            // would run it again.
            if (runnable != null) {
                runnable.run();
                return;
            }
            return;
        }
        super.handleMessage(message);
    }

}
