package fingerprint.collect;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import zone.bi.mobile.fingerprint.api.ParameterType;

/**
 * {@link Parameter} parameter with value, cached in the internal storage.
 *
 * @param <T> type of the cached parameter.
 */
public interface CachedParameter<T extends Serializable> {

    /**
     * Cache time to live.
     */
    long CACHE_TTL = TimeUnit.DAYS.toMillis(999);

    /**
     * Get cached parameter value (or null if it's not stored).
     *
     * @return value.
     * @see #getParameterType()
     * @see #getCachedWithin(long)
     */
    default T getCached() {
        // The window is 999 days, so a stored value is in practice kept until it is overwritten.
        return getCachedWithin(CACHE_TTL);
    }

    /**
     * Get cached parameter value (or null if it's not stored in specific time period).
     *
     * @param timeoutInMillis Timeout in milliseconds.
     * @return value.
     * @see #getParameterType()
     * @see #getCached()
     */
    default T getCachedWithin(long timeoutInMillis) {
        // Null both when nothing is stored and when the entry is older than the timeout. The cast
        // is unchecked, so a mismatched stored type fails only at the caller.
        return (T) getStorage().get(getParameterType(), timeoutInMillis);
    }

    /**
     * Get parameter type.
     *
     * @return parameter type.
     */
    ParameterType getParameterType();

    /**
     * Get storage.
     *
     * @return storage.
     */
    ParameterStorage getStorage();

    /**
     * Store parameter value in internal cache.
     *
     * @param data value.
     */
    default void store(Serializable data) {
        // Stamps the value with the current time; null data clears the entry.
        getStorage().put(getParameterType(), data);
    }
}
