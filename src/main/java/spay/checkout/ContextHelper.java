package spay.checkout;

import android.content.Context;

/** Gives the SDK's data holders access to the application context. */
public final class ContextHelper {
    public final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }
}
