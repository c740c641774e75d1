/*
 * Declares one suspending call that handles a redirect chain for a RedirectActivity.
 */
package spay.checkout;

import java.util.List;

import kotlin.coroutines.Continuation;

import spay.sdk.RedirectActivity;

public interface RedirectHandler {
    Object handleRedirect(List redirectChain, RedirectActivity redirectActivity, Continuation continuation);
}
