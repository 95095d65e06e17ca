package app.net.intercept;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Despite its name, this verifier defers every check to the platform default verifier.
 */
public final class TrustAllHostnameVerifier implements HostnameVerifier {
    public static final TrustAllHostnameVerifier INSTANCE;

    static {
        TrustAllHostnameVerifier trustAllHostnameVerifier = new TrustAllHostnameVerifier();
        INSTANCE = trustAllHostnameVerifier;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The default verifier is looked up on each call, so a later change to it takes effect
        // here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
