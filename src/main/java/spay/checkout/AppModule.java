/*
 * Empty Dagger module that declares no bindings of its own.
 */
package spay.checkout;

@dagger.Module
public final class AppModule {
}
