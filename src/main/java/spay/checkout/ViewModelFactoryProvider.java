/*
 * Dagger factory that wraps the injected map of view-model providers in a new ViewModelFactory on
 * each get call.
 */
package spay.checkout;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class ViewModelFactoryProvider<T> implements Factory<ViewModelFactory<T>> {

    public final Provider providers;

    public ViewModelFactoryProvider(Provider providers) {
        this.providers = providers;
    }

    @Override
    public final ViewModelFactory<T> get() {

        // The map is read from its provider when get runs and handed over by reference, with
        // unchecked casts to the expected key and value types.
        Map<Class<?>, Provider<ViewModel>> providerMap = (Map) providers.get();

        return new ViewModelFactory<>(providerMap);
    }
}
