/*
 * ViewModelProvider.Factory that creates view models by looking up their exact class in a map of
 * Dagger providers.
 */
package spay.checkout;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactory<T> implements ViewModelProvider.Factory {

    public final Map<Class<?>, Provider<ViewModel>> providers;

    public ViewModelFactory(Map<Class<?>, Provider<ViewModel>> providers) {
        this.providers = providers;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // The lookup uses the exact Class key, so each view-model type needs its own map entry.
        Provider provider = providers.get(modelClass);
        if (provider == null) {
            // An unregistered class, including a subclass of a registered one, yields null rather
            // than an exception.
            return null;
        }
        return (T) provider.get();
    }
}
