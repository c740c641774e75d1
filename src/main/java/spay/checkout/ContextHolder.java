package spay.checkout;

import android.content.Context;

/** Keeps the application context for the SDK's scope. */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
