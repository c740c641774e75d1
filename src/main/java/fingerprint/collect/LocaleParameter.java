/*
 * Reports the default Locale as text, such as en_US, read again on every fetch.
 */
package fingerprint.collect;

import java.util.Locale;

import zone.bi.mobile.fingerprint.api.ParameterType;

/**
 * E.
 */
class LocaleParameter extends Parameter<String> {

    LocaleParameter() {
        super(ParameterType.E);
    }

    @Override
    protected String fetchValue() {
        return Locale.getDefault().toString();
    }
}
