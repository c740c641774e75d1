package spay.checkout;

import spay.sdk.SPaySdkInitConfig;
import spay.sdk.api.SPayHelperConfig;

/** Holds the SDK's init config once the merchant has set it. */
public interface ConfigAccess {
    void setConfig(SPaySdkInitConfig config);

    SPaySdkInitConfig getConfig();

    SPayHelperConfig getHelperConfig();
}
