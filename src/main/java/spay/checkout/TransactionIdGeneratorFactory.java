/*
 * Dagger factory that builds a TransactionIdGenerator around the injected EventChannel. Each get
 * call reads the channel provider once and returns a new generator after Dagger's null check.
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
public final class TransactionIdGeneratorFactory implements Factory<TransactionIdGenerator> {

    public final SessionModule module;
    public final Provider eventChannelProvider;

    public TransactionIdGeneratorFactory(SessionModule sessionModule,
                                         Provider provider) {
        this.module = sessionModule;
        this.eventChannelProvider = provider;

    }

    @Override
    public final TransactionIdGenerator get() {
        // The raw provider must yield an EventChannel, or the cast throws ClassCastException.
        EventChannel eventChannel = (EventChannel) eventChannelProvider.get();

        return Preconditions
                .checkNotNullFromProvides(new TransactionIdGenerator(eventChannel));
    }
}
