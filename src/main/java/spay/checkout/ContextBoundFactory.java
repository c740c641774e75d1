/*
 * Dagger factory that supplies a PreferenceStore by wrapping the provided Context in a new
 * SharedPrefsStore on each get().
 */
package spay.checkout;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ContextBoundFactory implements Factory<PreferenceStore> {
  public final PreferencesModule module;

  public final Provider contextProvider;

  public ContextBoundFactory(PreferencesModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final PreferenceStore get() {
    PreferencesModule module = this.module;
    Context context = (Context) contextProvider.get();
    // Only a null check on module; SharedPrefsStore is built here directly and not through the
    // module.
    module.getClass();
    return (PreferenceStore) Preconditions.checkNotNullFromProvides(new SharedPrefsStore(context));
  }
}
