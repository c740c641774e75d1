/*
 * Dagger factory that supplies the ToggleControl binding as a new ToggleController built on the
 * injected EventChannel, one for each get call.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ToggleContractFactory implements Factory<ToggleControl> {
    public final ToggleModule module;
    public final Provider eventChannelProvider;

    public ToggleContractFactory(ToggleModule module,
                                 Provider eventChannelProvider) {
        this.module = module;
        this.eventChannelProvider = eventChannelProvider;
    }

    @Override
    public final ToggleControl get() {
        EventChannel eventChannel = (EventChannel) eventChannelProvider.get();

        // Callers see only the ToggleControl type; this line picks ToggleController as the
        // concrete class.
        return (ToggleControl) (Preconditions.checkNotNullFromProvides(new ToggleController(eventChannel)));
    }
}
