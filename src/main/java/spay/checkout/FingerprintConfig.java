/*
 * Supplies fixed settings to the fingerprint library's FingerprintSettings base, built around a
 * list of values given by the caller.
 */
package spay.checkout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zone.bi.mobile.fingerprint.api.GpsCachingPeriod;
import zone.bi.mobile.fingerprint.api.externalsource.ExternalParameter;
import zone.bi.mobile.fingerprint.api.patch.ParameterPatch;
import zone.bi.mobile.fingerprint.api.serialize.BaseSerializer;
import zone.bi.mobile.fingerprint.api.serialize.JsonStringSerializer;
import zone.bi.mobile.fingerprint.api.settings.FingerprintSettings;

public final class FingerprintConfig extends FingerprintSettings<String> {

    /**
     * Kept as passed in; h copies it into a set on each call.
     */
    public final List values;

    public FingerprintConfig(List values) {
        this.values = values;
    }

    @Override
    public final Set h() {
        // A new HashSet on every call, so duplicate entries in values collapse and changes to the
        // returned set never reach the stored list.
        return new HashSet(this.values);
    }

    @Override
    public final GpsCachingPeriod g() {
        return GpsCachingPeriod.TWO_DAYS;
    }

    @Override
    public final BaseSerializer j() {
        return new JsonStringSerializer("");
    }

    @Override
    public final boolean k() {
        return true;
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final ParameterPatch[] i() {
        return null;
    }

    @Override
    public final ExternalParameter[] f() {
        return null;
    }
}
