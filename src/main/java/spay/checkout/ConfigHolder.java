/*
 * Holds the SDK init config that is set at runtime and hands it out through two getters that
 * differ only in how they treat a missing config.
 */
package spay.checkout;

import spay.sdk.SPaySdkInitConfig;
import spay.sdk.api.SPayHelperConfig;

public final class ConfigHolder implements ConfigAccess {

    public SPaySdkInitConfig config;

    @Override
    public final void setConfig(SPaySdkInitConfig config) {
        this.config = config;
    }

    @Override
    public final SPaySdkInitConfig getConfig() {
        SPaySdkInitConfig it = this.config;
        if (it == null) {
            throw ConfigNotSetError.INSTANCE;
        }
        return it;
    }

    @Override
    public final SPayHelperConfig getHelperConfig() {
        // Unlike getConfig, this returns null instead of throwing when no config has been set.
        SPaySdkInitConfig sPaySdkInitConfig = this.config;
        if (sPaySdkInitConfig != null) {
            return sPaySdkInitConfig.getHelperConfig();
        }
        return null;
    }
}
