/*
 * Resets a checkout session to a clean start. resetPaymentSession clears the payment state, order
 * storage and config controller, and drops the static SDK references and the session holder. It
 * then restores default progress and BNPL flags, marks the session and order as fresh, and clears
 * the user last.
 */
package spay.checkout;

import spay.sdk.SdkContext;
import spay.sdk.SessionHolder;
import spay.sdk.domain.model.PayPartsStatus;
import spay.sdk.view.BnplButtonCompositeView;

public final class PaymentSessionManager {
    public final UserInteractor userInteractor;
    public final FeatureFlags featureRegistry;
    public final PaymentStateStore paymentState;
    public final StateHolder sdkConfigController;
    public final OrderSource sessionStorage;

    public PaymentSessionManager(PaymentStateStore paymentState, OrderSource sessionStorage, FeatureFlags featureRegistry, StateHolder sdkConfigController, UserInteractor userInteractor) {
        this.paymentState = paymentState;
        this.sessionStorage = sessionStorage;
        this.featureRegistry = featureRegistry;
        this.sdkConfigController = sdkConfigController;
        this.userInteractor = userInteractor;
    }

    public final void resetPaymentSession(boolean removeSdkConfig) {
        // If no BNPL handler is registered, the lookup yields null and the notice is skipped. The
        // same notice is sent again after the storage is cleared.
        FeatureHandler featureHandler = this.featureRegistry.flags.get(FeatureType.BNPL);
        if (featureHandler != null) {
            featureHandler.track(new BnplFeatureHandler.BnplEnabledState.IsEnabledByUser(false));
        }
        this.paymentState.resetState();
        this.sessionStorage.clear();
        FeatureHandler featureHandler2 = this.featureRegistry.flags.get(FeatureType.BNPL);
        if (featureHandler2 != null) {
            featureHandler2.track(new BnplFeatureHandler.BnplEnabledState.IsEnabledByUser(false));
        }
        this.sdkConfigController.reset();
        // Makes sure the session holder exists before the cached SDK references are dropped
        synchronized (SdkContext.Holder.lock) {
            if (SessionHolder.instance == null) {
                SessionHolder.instance = new SessionHolder();
            }
        }
        SdkContext.Holder.primaryRef = null;
        SdkContext.Holder.secondaryRef = null;
        SdkContext.Holder.tertiaryRef = null;
        SessionHolder.instance = null;
        this.paymentState.setProgress(0);
        this.paymentState.setBnplEnabled(true);
        BnplButtonCompositeView.isInitialized = false;
        // With false, the pay-parts status stays as the reset above left it. With true, it is
        // forced to BASE_PAY.
        if (removeSdkConfig) {
            this.paymentState.setPayPartsStatus(PayPartsStatus.BASE_PAY);
        }
        // Both flags are static, so the fresh marks apply to the whole process, not to this
        // manager alone.
        SessionFlags.isFreshSession = true;
        SessionFlags.isFreshOrder = true;
        this.userInteractor.clearUser();
    }
}
