/*
 * Declares an empty Dagger component that lists no modules and exposes no bindings.
 */
package spay.checkout;

import dagger.Component;

@Component
public interface AppComponent {}
