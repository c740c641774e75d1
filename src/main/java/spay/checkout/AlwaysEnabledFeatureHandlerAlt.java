package spay.checkout;

public final class AlwaysEnabledFeatureHandlerAlt implements FeatureHandler {

    @Override
    public final void onEvent(FeatureEvent event) {
    }

    @Override
    public final Object evaluate(FeatureKey feature) {
        return Boolean.TRUE;
    }
}
