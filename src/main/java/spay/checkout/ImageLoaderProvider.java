/*
 * Dagger factory building a Coil ImageLoader that loads through the injected OkHttp client and
 * decodes SVG as well as the default formats; every get() builds a separate loader with its own
 * component registry.
 */
package spay.checkout;

import android.content.Context;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.decode.SvgDecoder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImageLoaderProvider implements Factory<ImageLoader> {
  public final ImageModule module;

  public final Provider contextProvider;

  public final Provider okHttpClientProvider;

  public ImageLoaderProvider(ImageModule module, Provider contextProvider,
      Provider okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ImageLoader get() {
    Context context = (Context) contextProvider.get();
    OkHttpClient client = (OkHttpClient) okHttpClientProvider.get();
    // Image requests go through the provided client and so follow its configuration.
    ImageLoader.Builder builder = new ImageLoader.Builder(context).okHttpClient(client);
    ComponentRegistry.Builder componentsBuilder = new ComponentRegistry.Builder();
    // Registering SvgDecoder.Factory lets the loader decode SVG sources.
    componentsBuilder.add(new SvgDecoder.Factory());
    return Preconditions.checkNotNullFromProvides(builder.components(componentsBuilder.build()).build());
  }
}
