/*
 * Supplies the SDK config through a suspending fetch plus current and cached getters.
 */
package spay.checkout;

import kotlin.coroutines.Continuation;

import spay.sdk.domain.model.response.SPaySdkConfig;

public interface SdkConfigSource {
    Object fetchConfig(Continuation continuation);

    SPaySdkConfig getConfig();

    SPaySdkConfig getCachedConfig();
}
