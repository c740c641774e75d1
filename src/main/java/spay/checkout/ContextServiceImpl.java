/*
 * Answers getContext with the Context passed to the constructor, the same object on each call.
 */
package spay.checkout;

import android.content.Context;

public final class ContextServiceImpl implements ContextService {
    public final Context context;

    public ContextServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }
}
