/*
 * X509 trust manager that hands server certificate checks and the list of accepted issuers to the
 * platform's default trust manager.
 */
package spay.checkout;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {

    // Server certificates are checked against the platform's default trust store.
    private final X509TrustManager platformTrustManager = createPlatformTrustManager();

    /**
     * Initialising the factory with a null KeyStore loads the system trust store; the first
     * manager is cast to X509. Security setup failures surface as IllegalStateException while this
     * class is constructed.
     */
    private static X509TrustManager createPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A chain the platform store rejects throws CertificateException, which ends the TLS
        // handshake.
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }
}
