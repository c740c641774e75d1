/*
 * Dagger subcomponent that declares no members and so exposes no bindings directly.
 */
package spay.checkout;

import dagger.Subcomponent;

@Subcomponent
public interface SharedSubcomponent {
}
