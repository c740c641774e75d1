package spay.checkout;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;

/**
 * Base of the SDK's sheet and status screens' view models: BaseFragment2 reports its fragment's
 * lifecycle through dispatch, the screens send their events to onEvent, and trackState is where a
 * screen logs the analytics of a state it reaches. The base reacts to none of them; each screen
 * overrides what it needs.
 */
public abstract class BaseViewModel2 extends ViewModel {

    protected final Navigation analytics;
    protected final PaymentStateStore paymentStateStore;

    public BaseViewModel2(Navigation analytics, PaymentStateStore paymentStateStore, EventChannel events) {
        this.analytics = analytics;
        this.paymentStateStore = paymentStateStore;
    }

    public void dispatch(LifecycleEvent event) {
    }

    public void onEvent(ScreenEvent event) {
    }

    public Unit trackState(UiState2 state) {
        return Unit.INSTANCE;
    }
}
