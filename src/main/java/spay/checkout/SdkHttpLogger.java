/*
 * OkHttp logging sink that forwards HTTP log lines to the platform logger at INFO level, but only
 * for sandbox stages with logging switched on.
 */
package spay.checkout;

import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

import spay.sdk.SPaySdkInitConfig;
import spay.sdk.api.SPayStage;

public final class SdkHttpLogger implements HttpLoggingInterceptor.Logger {

    public final LoggingConfig loggingConfig;

    public final ConfigAccess configStore;

    public SdkHttpLogger(LoggingConfig loggingConfig, ConfigAccess configStore) {
        this.loggingConfig = loggingConfig;
        this.configStore = configStore;
    }

    @Override
    public final void log(String message) {
        // The config is read on every call, so ConfigNotSetError is thrown if no config has been
        // set yet, even when local logging is disabled.
        SPaySdkInitConfig config = this.configStore.getConfig();
        // All three must hold: logging not disabled locally, enabled in the config, and the stage
        // one of the two sandbox values; otherwise the message is dropped.
        if (!this.loggingConfig.isLoggingDisabled() && config.getEnableLogging() && (config.getStage() == SPayStage.SandboxRealBankApp || config.getStage() == SPayStage.SandBoxWithoutBankApp)) {
            Platform.Companion.get().log(message, Platform.INFO, null);
        }
    }
}
