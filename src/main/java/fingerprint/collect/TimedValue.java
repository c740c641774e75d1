/*
 * Pairs a stored value with the time in milliseconds when it was stored, which ParameterStorage
 * compares with a timeout. Equality and hashCode use only the value, so two entries holding equal
 * values at different times are equal.
 */
package fingerprint.collect;

import java.io.Serializable;

final class TimedValue<T extends Serializable> {

    private final Serializable value;
    private final long timestamp;

    TimedValue(Serializable value) {
        this.value = value;
        // Stamps the current time, so every ParameterStorage.put restarts the age of the stored
        // value.
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * @param value value to store.
     * @param timestamp unix timestamp in ms.
     */
    TimedValue(Serializable value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    Serializable getValue() {
        return value;
    }

    long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null && obj.getClass() == this.getClass()) {
            TimedValue<T> value1 = (TimedValue<T>) obj;
            // Assumes a non-null value, which holds for the entries ParameterStorage.put creates,
            // since it wraps only non-null data.
            return this.value.equals(value1.value);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
