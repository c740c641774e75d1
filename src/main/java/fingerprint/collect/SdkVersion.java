/*
 * Returns the SDK version as a fixed string.
 */
package fingerprint.collect;

public final class SdkVersion {

    public static String getVersion() {
        return "1.9.0.3167";
    }
}
