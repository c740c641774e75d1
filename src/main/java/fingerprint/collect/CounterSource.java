/*
 * Supplies a single integer count.
 */
package fingerprint.collect;

public interface CounterSource {

    int getCount();
}
