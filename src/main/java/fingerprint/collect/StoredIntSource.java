/*
 * Returns the index of the SIM metadata held in SimMetadataStore, or -1 when none is present.
 */
package fingerprint.collect;

public final class StoredIntSource implements IntSource {

    @Override
    public int getValue() {
        final ValueResult simMetadataParam = (ValueResult) SimMetadataStore.get();
        if (simMetadataParam.isPresent()) {
            return simMetadataParam.getValue().getIndex();
        } else {
            return -1;
        }
    }

}
