// Stand-in for the Google Mobile Ads SDK: an error with its message.
package com.google.android.gms.ads;

/**
 * Only a message here; the SDK's AdError also carries a code and domain.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
