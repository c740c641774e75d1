/*
 * Supplies a single integer value.
 */
package fingerprint.collect;

public interface IntSource {

    int getValue();
}
