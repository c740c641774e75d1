package spay.checkout;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

/** The TLS setup the SDK's HTTP client uses. */
public interface TrustSource {
    X509TrustManager getTrustManager();

    SSLContext getSslContext();

    HostnameVerifier getHostnameVerifier();
}
