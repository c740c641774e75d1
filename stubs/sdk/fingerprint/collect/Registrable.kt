// Stand-in for the fingerprint collector's parameters that listen to the system while registered
// (not in this source tree).
package fingerprint.collect

interface Registrable {
    fun register()
    fun unregister()
}
