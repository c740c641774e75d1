/*
 * Returns a random UUID that is generated and stored on the first fetch, then reused from storage
 * while it is younger than CACHE_TTL.
 */
package fingerprint.collect;

import java.util.UUID;

import zone.bi.mobile.fingerprint.api.ParameterType;

/**
 * K
 */
class UuidParameter extends Parameter<String> implements CachedParameter<String> {

    private final ParameterStorage storage;

    UuidParameter(final ParameterStorage storage) {
        super(ParameterType.K);
        this.storage = storage;
    }

    private String generateUuid() {
        return UUID.randomUUID().toString();
    }

    @Override
    protected String fetchValue() {
        // Once CACHE_TTL has passed, or if the storage has been cleared, getCached returns null
        // and a new UUID replaces the old one.
        String uuid = getCached();
        if (uuid == null) {
            uuid = generateUuid();
            store(uuid);
        }
        return uuid;
    }

    @Override
    public ParameterStorage getStorage() {
        return storage;
    }
}
