// Stand-in for the fingerprint collector's API implementation (not in this source tree), made per
// call by FingerprintModule on the application context.
package fingerprint.collect

import android.content.Context
import zone.bi.mobile.fingerprint.api.FingerprintApi

class FingerprintApiImpl(context: Context) : FingerprintApi {
    val context: Context = context.applicationContext ?: context
}
