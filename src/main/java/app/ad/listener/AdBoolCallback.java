/*
 * Single-method callback that gives a boolean outcome back to its caller.
 */
package app.ad.listener;

public interface AdBoolCallback {
    void onResult(boolean result);
}
