/*
 * Contract for a coroutine redirect from a RedirectActivity, where AuthType chooses initial auth
 * or auth for full emission.
 */
package spay.checkout;

import android.content.Context;

import kotlin.coroutines.Continuation;

import spay.sdk.RedirectActivity;

public interface RedirectHandler2 {

    public static enum AuthType {
        INITIAL_AUTH,
        AUTH_FOR_FULL_EMISSION
    }

    public abstract Object redirect(RedirectActivity redirectActivity, AuthType authType, Continuation continuation);

    boolean canHandle(Context context);
}
