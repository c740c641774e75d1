// Stand-in for the fingerprint collector's list of the permissions its parameters need (not in this
// source tree).
package fingerprint.collect

import android.Manifest

enum class Permission(private val value: String) {
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE);

    fun getValue(): String = value
}
