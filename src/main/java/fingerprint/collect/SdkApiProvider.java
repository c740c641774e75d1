/*
 * Builds the ApiProvider through ApiProviderComponent from the settings, the dependencies and the
 * SdkDependencies bound in the config. LazyFeature builds it once and caches it.
 */
package fingerprint.collect;

import zone.bi.mobile.sdk.ApiProvider;
import zone.bi.mobile.sdk.BmsSdkDependencies;
import zone.bi.mobile.sdk.BmsSdkSettings;

public class SdkApiProvider extends LazyFeature<ApiProvider> {

  private final BmsSdkSettings settings;
  private final BmsSdkDependencies dependencies;

  public SdkApiProvider(SdkStorage storage, SdkConfig config, BmsSdkSettings settings, BmsSdkDependencies dependencies) {
    super(config);
    this.settings = settings;
    this.dependencies = dependencies;
  }

  @Override
  protected ApiProvider createFeature() {
    // resolve checks that SdkDependencies is bound before reading it from the config.
    return ApiProviderComponent.builder()
      .sdkDependencies(resolve(SdkDependencies.class))
      .settings(settings)
      .dependencies(dependencies)
      .build();
  }
}
