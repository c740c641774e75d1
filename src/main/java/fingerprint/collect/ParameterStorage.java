package fingerprint.collect;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.ParameterType;

/**
 * Defines parameter value storage.
 */
public abstract class ParameterStorage {

    /**
     * Get stored parameter value according to specific timeout.
     *
     * @param type parameter type.
     * @param timeoutInMillis timeout.
     * @return parameter value.
     */
    public Serializable get(ParameterType type, long timeoutInMillis) {
        final TimedValue timedValue = this.getEntry(type);
        // Fresh while stored time plus timeout is strictly after now: stored at 1000 with timeout
        // 500 is returned up to 1499. A zero timeout misses unless the clock moves back.
        if (timedValue != null
            && timedValue.getTimestamp() + timeoutInMillis > System.currentTimeMillis()) {
            return timedValue.getValue();
        }
        return null;
    }

    /**
     * Store parameter value.
     *
     * @param type parameter type.
     * @param data parameter value.
     */
    public void put(ParameterType type, Serializable data) {
        // Null data stores a null entry, which get reports as absent. Each put restamps with the
        // current time.
        this.putEntry(type, data != null ? new TimedValue(data) : null);
    }

    /**
     * Get timed value for parameter type.
     *
     * @param type parameter type.
     * @return timed parameter value.
     */
    protected abstract TimedValue getEntry(ParameterType type);

    /**
     * Store parameter value.
     *
     * @param type parameter type.
     * @param value parameter value.
     */
    protected abstract void putEntry(ParameterType type, TimedValue value);
}
