/*
 * Supplies an untyped set of items.
 */
package fingerprint.collect;

import java.util.Set;

public interface ItemSetProvider {

    Set getItems();
}
