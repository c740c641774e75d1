// Stand-in for the fingerprint collector's provider of one instance (not in this source tree).
package fingerprint.collect

interface InstanceProvider<T> {
    fun getInstance(): T
}
