// Stand-in for the fingerprint collector's source of its encryption keys (not in this source tree).
package fingerprint.collect

interface KeyProvider {
    fun getKeyOne(): String
    fun getKeyTwo(): String
    fun getKeyThree(): String
}
