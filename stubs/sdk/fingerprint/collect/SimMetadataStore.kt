// Stand-in for the fingerprint collector's store of the SIM metadata (not in this source tree):
// StoredIntSource reads the SIM's slot index from it, or -1 while it holds none.
package fingerprint.collect

class SimMetadata(val index: Int)

class ValueResult(private val value: SimMetadata?) {
    fun isPresent() = value != null

    fun getValue(): SimMetadata = checkNotNull(value)
}

object SimMetadataStore {
    @Volatile
    var metadata: SimMetadata? = null

    @JvmStatic
    fun get(): Any = ValueResult(metadata)
}
