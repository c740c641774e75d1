/*
 * Exposes a Flow and accepts UpdateEvent values through dispatch.
 */
package spay.checkout;

import kotlinx.coroutines.flow.Flow;

public interface UpdateStream {
    Flow getFlow();

    void dispatch(UpdateEvent event);
}
