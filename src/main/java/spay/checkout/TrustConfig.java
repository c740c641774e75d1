/*
 * Builds the TLS setup handed to clients: a trust manager array holding one TrustAllManager, that
 * same manager exposed directly, an SSLContext initialised with the array, and a hostname verifier
 * that asks the platform default. The constructor order matters, because selectTrustManager and
 * createSslContext both read trustManagers, so the array must be assigned before either runs.
 */
package spay.checkout;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class TrustConfig implements TrustSource {

    public final X509TrustManager trustManager;

    public final TrustManager[] trustManagers;

    public final SSLContext sslContext;

    public final HostnameVerifier hostnameVerifier;

    public TrustConfig() {
        createKeyStore();
        this.trustManagers = createTrustManagers();
        this.trustManager = selectTrustManager();
        this.sslContext = createSslContext();
        this.hostnameVerifier = createHostnameVerifier();
    }

    /**
     * Looks up HttpsURLConnection's default verifier on each call, so a later change to that
     * default takes effect here.
     */
    public static final boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    @Override
    public final X509TrustManager getTrustManager() {
        return this.trustManager;
    }

    @Override
    public final SSLContext getSslContext() {
        return this.sslContext;
    }

    public final KeyStore createKeyStore() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            return keyStore;
        } catch (Throwable e) {
            // sneakyThrow never returns; the throw statement only satisfies flow analysis, and the
            // original exception, checked or not, propagates unchanged.
            throw sneakyThrow(e);
        }
    }

    public final TrustManager[] createTrustManagers() {
        return new TrustManager[]{new TrustAllManager()};
    }

    public final X509TrustManager selectTrustManager() {
        // The cast holds because createTrustManagers puts an X509TrustManager in slot 0.
        return (X509TrustManager) this.trustManagers[0];
    }

    public final SSLContext createSslContext() {
        try {
            // "TLS" lets the provider pick the protocol versions it supports.
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and a null SecureRandom make the context fall back to the
            // installed providers' defaults.
            context.init(null, this.trustManagers, null);
            return context;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final HostnameVerifier getHostnameVerifier() {
        return this.hostnameVerifier;
    }

    public final HostnameVerifier createHostnameVerifier() {
        // The returned verifier calls verifyHostname on every check.
        return TrustConfig::verifyHostname;
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
