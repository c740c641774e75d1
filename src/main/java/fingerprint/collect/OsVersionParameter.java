/*
 * Reports the Android API level as decimal text, such as "33".
 */
package fingerprint.collect;

import android.os.Build;

import zone.bi.mobile.fingerprint.api.ParameterType;

/**
 * w0
 */
class OsVersionParameter extends Parameter<String> {

    OsVersionParameter() {
        super(ParameterType.w0);
    }

    @Override
    protected String fetchValue() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }
}
