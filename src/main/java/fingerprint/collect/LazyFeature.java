/*
 * Creates its instance on the first getInstance call and returns that same object afterwards. If
 * the instance is a Feature, it is registered with FeatureRegistry. A null result from
 * createFeature is retried on the next call.
 */
package fingerprint.collect;

import zone.bi.mobile.sdk.core.di.meta.Feature;

public abstract class LazyFeature<T> implements InstanceProvider<T> {

  protected final SdkConfig config;
  protected Object feature;

  public LazyFeature(SdkConfig config) {
    this.config = config;
  }

  @Override
  public T getInstance() {
    if (feature == null) {
      feature = createFeature();
      if (feature instanceof Feature) {
        FeatureRegistry.getInstance().register((Feature) feature);
      }
    }
    return (T) feature;
  }

  protected abstract T createFeature();

  /**
   * Checks that the class is bound in the config before reading it, so subclasses can fetch
   * dependencies inside createFeature.
   */
  protected <X> X resolve(Class<X> bindingClass) {
    ensureBound(bindingClass);
    return (X) config.get(bindingClass);
  }

  private <X> void ensureBound(Class<X> bindingClass) {
    config.ensureBound(bindingClass);
  }
}
