/*
 * Looks up the default verifier on every call, so a default later set through
 * HttpsURLConnection.setDefaultHostnameVerifier applies to subsequent checks.
 */
package app.net.intercept;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * This verifier defers every check to the platform default verifier.
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {
    public static final PlatformHostnameVerifier INSTANCE = new PlatformHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
